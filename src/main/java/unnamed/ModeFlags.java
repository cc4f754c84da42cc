package unnamed;

/** The mode of the running session; 0 in a plain start. */
public final class ModeFlags {

	private static int mode;

	private ModeFlags() {
	}

	/** The mode that a window starts in. */
	public static int initMode() {
		return mode;
	}

	/** The mode in force when a dialog opens. */
	public static int dialogMode() {
		return mode;
	}
}
