package unnamed;

public enum SpecType {
	DEFAULT, MSZ, VSZ;

	public boolean matches(GroupKey key) {
		return key != null && key.getType() == this;
	}
}
