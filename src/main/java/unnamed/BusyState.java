package unnamed;

public final class BusyState {

	private static volatile boolean busy;
	private static final long startTime = System.currentTimeMillis();

	private BusyState() {
	}

	public static void setBusy(boolean value) {
		busy = value;
	}

	public static String formatElapsed(String text, long start) {
		return text + Log.elapsed(start);
	}

	public static long getStartTime() {
		return startTime;
	}

	public static long getUpTime() {
		return System.currentTimeMillis() - startTime;
	}

	public static String format(long millis) {
		return Log.formatTime(millis);
	}
}
