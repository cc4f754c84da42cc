package unnamed;

/**
 * A change of a sequence being edited: the named values it carries (its position among them).
 */
public class SequenceEvent extends PropertyMap {
	private static final long serialVersionUID = 1L;

	/** Carries the position under the key. */
	public void setPosition(String key, geometry2.MutablePoint3d position) {
		put(key, position);
	}
}
