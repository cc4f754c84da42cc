package unnamed;

import geometry2.Matrix;
import geometry2.MutablePoint3d;
import geometry2.Vector2;

public class TileTask extends FallbackProjection {

	public TileTask(MutablePoint3d eye, Matrix transform, double scale) {
		super(eye, transform, scale);
	}

	public Vector2 getExtent() {
		return new Vector2(2 * Math.PI, Math.PI);
	}
}
