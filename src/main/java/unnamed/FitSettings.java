package unnamed;

/** How outlines traced in an image are fitted to a shape (FitResult). */
public final class FitSettings {

	/** Fitting by moving the outline in its plane. */
	public static final int TRANSLATE = 0;
	/** The mode that shapes are fitted with. */
	public static int defaultMode = TRANSLATE;

	private FitSettings() {
	}
}
