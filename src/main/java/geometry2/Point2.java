package geometry2;

import org.jogamp.vecmath.Point2f;
import org.jogamp.vecmath.Tuple2f;

public class Point2 extends Point2f {

	private static final long serialVersionUID = 1L;

	public Point2() {
		super();
	}

	public Point2(float x, float y) {
		super(x, y);
	}

	public Point2(Tuple2f t) {
		super(t);
	}
}
