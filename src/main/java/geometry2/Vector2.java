package geometry2;

import org.jogamp.vecmath.Vector2d;

public class Vector2 extends Vector2d {

	private static final long serialVersionUID = 1L;

	public Vector2() {
		super();
	}

	public Vector2(double x, double y) {
		super(x, y);
	}
}
