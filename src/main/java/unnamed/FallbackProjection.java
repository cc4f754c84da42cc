package unnamed;

import geometry2.Matrix;
import geometry2.MutablePoint3d;

public class FallbackProjection extends ProjectionResult {

	public FallbackProjection(MutablePoint3d eye, Matrix transform, double scale) {
		super(CurveMode.EYE_BASED, eye, transform, scale);
	}

	@Override
	public boolean test(Hit hit) {
		return true;
	}
}
