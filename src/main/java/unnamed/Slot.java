package unnamed;

/**
 * A place in a group: a division or one of its members, shown by its label.
 */
public abstract class Slot {

	/** @return the text that shows this slot */
	public abstract String getLabel();
}
