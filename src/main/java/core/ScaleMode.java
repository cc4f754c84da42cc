package core;

import java.awt.Image;

/** How an image is scaled: with the {@link Image} scaling hint of the same name. */
public enum ScaleMode {
	DEFAULT(Image.SCALE_DEFAULT), SMOOTH(Image.SCALE_SMOOTH);

	private final int hints;

	ScaleMode(int hints) {
		this.hints = hints;
	}

	public int getHints() {
		return hints;
	}
}
