package geometry2;

import org.jogamp.vecmath.Vector2d;

/**
 * A 2-D vector in double precision (vecmath Vector2d), such as a screen position or offset.
 */
public class Vector2 extends Vector2d {

	private static final long serialVersionUID = 1L;

	public Vector2() {
		super();
	}

	public Vector2(double x, double y) {
		super(x, y);
	}
}
