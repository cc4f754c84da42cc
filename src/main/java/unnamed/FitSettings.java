package unnamed;

public final class FitSettings {

	public static final int TRANSLATE = 0;
	public static int defaultMode = TRANSLATE;

	private FitSettings() {
	}
}
