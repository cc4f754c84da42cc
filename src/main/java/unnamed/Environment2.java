package unnamed;

public final class Environment2 {

	private Environment2() {
	}

	public static String describe(EditMode mode, String prefix, boolean withSize) {
		String text = prefix + " " + mode;
		return withSize ? text + mode.getSuffix() : text;
	}
}
