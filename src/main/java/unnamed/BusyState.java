package unnamed;

/** Times of the running work. */
public final class BusyState {

	private static volatile boolean busy;
	private static final long startTime = System.currentTimeMillis();

	private BusyState() {
	}

	/** Marks whether the program is busy with work. */
	public static void setBusy(boolean value) {
		busy = value;
	}

	/** The text followed by the time passed since {@code start} (System.currentTimeMillis()). */
	public static String formatElapsed(String text, long start) {
		return text + Log.elapsed(start);
	}

	/** @return when the program started (System.currentTimeMillis()) */
	public static long getStartTime() {
		return startTime;
	}

	/** @return how long the program has run, in milliseconds */
	public static long getUpTime() {
		return System.currentTimeMillis() - startTime;
	}

	/** @return the time (a point in time or a length, in milliseconds) as text */
	public static String format(long millis) {
		return Log.formatTime(millis);
	}
}
