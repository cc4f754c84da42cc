package unnamed;

/** Times of the running work. */
public final class BusyState {

	private BusyState() {
	}

	/** The text followed by the time passed since {@code start} (System.currentTimeMillis()). */
	public static String formatElapsed(String text, long start) {
		return text + Log.elapsed(start);
	}
}
