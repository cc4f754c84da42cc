package unnamed;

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
