package unnamed;

import geometry2.Matrix;
import geometry2.MutablePoint3d;
import geometry2.Vector2;

/** The panorama tile seen from the camera: the whole sphere around the eye (2 pi by pi); it sees every hit. */
public class TileTask extends FallbackProjection {

	public TileTask(MutablePoint3d eye, Matrix transform, double scale) {
		super(eye, transform, scale);
	}

	/** The angles that the tile spans: across and up. */
	public Vector2 getExtent() {
		return new Vector2(2 * Math.PI, Math.PI);
	}
}
