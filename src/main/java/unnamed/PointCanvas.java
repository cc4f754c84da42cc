/*
 * A Java 3D canvas that passes its graphics configuration, and optionally the off-screen flag,
 * straight to Canvas3D. It also holds one class-wide String array through a plain static getter
 * and setter.
 */
package unnamed;

import java.awt.GraphicsConfiguration;

import org.jogamp.java3d.Canvas3D;

public class PointCanvas extends Canvas3D {

	/**
	 * Static, so every canvas shares this one array; the setter stores the given reference without
	 * copying it.
	 */
	private static String[] cachedNames;

	static {
		if (getCachedNames() != null)
			setCachedNames(new String[4]);
	}

	public PointCanvas(GraphicsConfiguration graphicsConfiguration) {
		super(graphicsConfiguration);
	}

	public PointCanvas(GraphicsConfiguration graphicsConfigutation, boolean offScreen) {
		super(graphicsConfigutation, offScreen);
	}

	public static void setCachedNames(String[] cachedNames) {
		PointCanvas.cachedNames = cachedNames;
	}

	public static String[] getCachedNames() {
		return cachedNames;
	}

}
