package unnamed;

/** The colour scheme of a model panel: its colour mode (colour unless set). */
public class ColorScheme {

	private ColorMode mode = ColorMode.COLOR;

	public ColorMode getMode() {
		return mode;
	}

	public void setMode(ColorMode mode) {
		this.mode = mode;
	}
}
