package unnamed;

import geometry2.Matrix;
import geometry2.MutablePoint3d;

public abstract class ProjectionResult extends CurveSettings {
	private final MutablePoint3d eye;
	private final Matrix transform;
	private final double scale;

	protected ProjectionResult(CurveMode mode, MutablePoint3d eye, Matrix transform, double scale) {
		super(mode);
		this.eye = eye;
		this.transform = transform;
		this.scale = scale;
	}

	public MutablePoint3d getEye() {
		return eye;
	}

	public Matrix getTransform() {
		return transform;
	}

	public double getScale() {
		return scale;
	}
}
