package geometry2;

import java.awt.Color;

import org.jogamp.vecmath.Color3f;

public class ColorValue extends Color3f {

	private static final long serialVersionUID = 1L;

	public ColorValue() {
		super();
	}

	public ColorValue(float r, float g, float b) {
		super(r, g, b);
	}

	public ColorValue(Color color) {
		super(color.getRed() / 255f, color.getGreen() / 255f, color.getBlue() / 255f);
	}
}
