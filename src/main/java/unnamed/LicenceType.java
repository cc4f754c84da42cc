package unnamed;

/** The licensing system that issued a licence. */
public enum LicenceType {
	LICENSE4J,
	CRYPTLEX
}
