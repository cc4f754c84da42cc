package unnamed;

/** The registry of the program's type flags (an obfuscation flag): always there, and empty. */
public final class TypeRegistry {

	private TypeRegistry() {
	}

	/** The registered type flags: none. */
	public static String[] flags() {
		return new String[0];
	}
}
