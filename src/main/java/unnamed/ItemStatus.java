package unnamed;

public enum ItemStatus {
	READY(0), DUPLICATENAME(-1), DUPLICATEPOSITION(-2);

	private final int value;

	ItemStatus(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public int code() {
		return value;
	}
}
