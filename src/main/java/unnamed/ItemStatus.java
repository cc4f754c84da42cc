package unnamed;

/** The status of a file table row; values above 0 are a conversion's progress in percent. */
public enum ItemStatus {
	READY(0), DUPLICATENAME(-1), DUPLICATEPOSITION(-2);

	private final int value;

	ItemStatus(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/** Same as {@link #getValue}. */
	public int code() {
		return value;
	}
}
