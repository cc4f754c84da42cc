package unnamed;

/** Times of the running work. */
public final class BusyState {

	private static volatile boolean busy;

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
}
