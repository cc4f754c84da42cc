package unnamed;

import java.awt.Color;

import geometry2.ColorValue;

public enum ColorPreset {
	COLOR_WHITE(Color.WHITE), COLOR_RED(Color.RED), COLOR_GREEN(Color.GREEN), COLOR_BLUE(Color.BLUE),
	COLOR_YELLOW(Color.YELLOW), COLOR_LIGHT_GRAY(Color.LIGHT_GRAY), COLOR_DARK_GRAY(Color.DARK_GRAY),
	COLOR_BLACK(Color.BLACK);

	private final Color color;

	ColorPreset(Color color) {
		this.color = color;
	}

	public Color getColor() {
		return color;
	}

	public ColorValue getVector() {
		return new ColorValue(color);
	}
}
