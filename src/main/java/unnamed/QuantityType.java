package unnamed;

/** The kinds of quantity whose display format can change; a format observer is added under the kind's key. */
public enum QuantityType {
	LENGTH, ANGLE;

	/** The kind's key: its name. */
	public String getKey() {
		return name();
	}
}
