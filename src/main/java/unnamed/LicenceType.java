package unnamed;

public enum LicenceType {
	LICENSE4J,
	CRYPTLEX
}
