package unnamed;

public final class ModeFlags {

	private static int mode;

	private ModeFlags() {
	}

	public static int initMode() {
		return mode;
	}

	public static int dialogMode() {
		return mode;
	}
}
