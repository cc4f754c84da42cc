package unnamed;

public final class Environment2 {

	private Environment2() {
	}

	public static String describe(EditMode mode, String prefix, boolean withSize) {
		return prefix + " " + mode;
	}
}
