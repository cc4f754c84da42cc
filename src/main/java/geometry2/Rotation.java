package geometry2;

import org.jogamp.vecmath.Tuple2f;
import org.jogamp.vecmath.Vector2f;

public class Rotation extends Vector2f {

	private static final long serialVersionUID = 1L;

	public Rotation(float x, float y) {
		super(x, y);
	}

	public Rotation(Tuple2f t) {
		super(t);
	}
}
