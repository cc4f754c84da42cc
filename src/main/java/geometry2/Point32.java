package geometry2;

import org.jogamp.vecmath.Point4f;

public class Point32 extends Point4f {

	private static final long serialVersionUID = 1L;

	public Point32() {
		super();
	}

	public Point32(float x, float y, float z, float w) {
		super(x, y, z, w);
	}
}
