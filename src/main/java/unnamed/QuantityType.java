package unnamed;

public enum QuantityType {
	LENGTH, ANGLE;

	public String getKey() {
		return name();
	}
}
