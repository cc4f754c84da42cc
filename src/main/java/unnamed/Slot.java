package unnamed;

public abstract class Slot {

	public abstract String getLabel();
}
