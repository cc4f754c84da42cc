package unnamed;

/** The viewer that exported points come from; none is set in a plain start. */
public final class Viewer {

	private static String sourceId;

	private Viewer() {
	}

	public static String getSourceId() {
		return sourceId;
	}
}
