package unnamed;

public final class Viewer {

	private static String sourceId;

	private Viewer() {
	}

	public static String getSourceId() {
		return sourceId;
	}
}
