package unnamed;

public enum Status2 {
	UNKNOWN
}
