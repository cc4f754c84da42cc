package core;

import java.awt.Image;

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
