package region;

public enum Mode {
	INCLUDE,
	EXCLUDE
}
