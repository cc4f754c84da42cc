package unnamed;

/** A process-wide flag table (an obfuscation flag): never set in this program. */
public final class Flags3 {

	private Flags3() {
	}

	public static int[] get() {
		return null;
	}
}
