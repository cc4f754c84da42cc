package unnamed;

import org.jogamp.vecmath.AxisAngle4d;
import org.jogamp.vecmath.Matrix3d;
import org.jogamp.vecmath.Vector3d;

public final class ResultMerger {

	private ResultMerger() {
	}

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
