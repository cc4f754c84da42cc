package unnamed;

import geometry2.ColorValue;

import org.jogamp.vecmath.Matrix4f;

public class PointMaterial {

	public static final ColorValue DEFAULT_PRIMARY = new ColorValue(1F, 1F, 1F);
	public static final ColorValue DEFAULT_SECONDARY = new ColorValue(0F, 0F, 0F);

	private final ColorValue primary;
	private final ColorValue secondary;
	private final Matrix4f mapping;
	private final int mode;

	public PointMaterial(ColorValue primary, ColorValue secondary, Matrix4f mapping, int mode) {
		this.primary = primary;
		this.secondary = secondary;
		this.mapping = mapping;
		this.mode = mode;
	}

	public ColorValue getPrimary() {
		return primary;
	}

	public ColorValue getSecondary() {
		return secondary;
	}

	public Matrix4f getMapping() {
		return mapping;
	}

	public int getMode() {
		return mode;
	}
}
