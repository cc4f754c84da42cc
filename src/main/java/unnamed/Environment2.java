package unnamed;

/** Texts that describe the environment's objects. */
public final class Environment2 {

	private Environment2() {
	}

	/** The prefix and, when withName, the mode's name after it. */
	public static String describe(EditMode mode, String prefix, boolean withName) {
		return withName ? prefix + mode : prefix;
	}
}
