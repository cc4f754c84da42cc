package unnamed;

public class ColorScheme {

	private ColorMode mode = ColorMode.COLOR;

	public ColorMode getMode() {
		return mode;
	}

	public void setMode(ColorMode mode) {
		this.mode = mode;
	}
}
