package unnamed;

/** The kind of an exported specification. */
public enum SpecType {
	DEFAULT, MSZ, VSZ;

	/** Whether the group key is of this kind. */
	public boolean matches(GroupKey key) {
		return key != null && key.getType() == this;
	}
}
