package unnamed;

public enum DocStatus {
	Pending, Validated
}
