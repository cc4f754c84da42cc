package unnamed;

import org.jogamp.vecmath.AxisAngle4d;
import org.jogamp.vecmath.Matrix3d;
import org.jogamp.vecmath.Vector3d;

/** Merges the axis vectors of a frame into one rotation. */
public final class ResultMerger {

	private ResultMerger() {
	}

	/**
	 * The rotation that takes the x, y and z axes to t, u and v (the columns of its matrix,
	 * orthonormalised), as an axis and angle in radians; null when a vector is missing.
	 */
	public static AxisAngle4d toAxisAngle(Vector3d t, Vector3d u, Vector3d v) {
		if (t == null || u == null || v == null)
			return null;
		Matrix3d m = new Matrix3d();
		m.setColumn(0, t);
		m.setColumn(1, u);
		m.setColumn(2, v);
		m.normalize();
		AxisAngle4d result = new AxisAngle4d();
		result.set(m);
		return result;
	}
}
