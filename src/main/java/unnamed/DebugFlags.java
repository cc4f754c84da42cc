package unnamed;

/** Whether the program runs in debug mode: it follows the level of the log. */
public class DebugFlags {

	public static boolean isEnabled() {
		return Log.logger.isDebugEnabled();
	}

	public static boolean isDebug() {
		return isEnabled();
	}

	public static boolean get() {
		return isEnabled();
	}
}
