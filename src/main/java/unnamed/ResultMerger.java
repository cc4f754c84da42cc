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
		if (result.angle == 0 && m.m00 + m.m11 + m.m22 < 1) {
			// vecmath gives angle 0 for a half turn; then m + I = 2 axis axis^T, whose largest column lies on the axis
			int i = m.m00 >= m.m11 && m.m00 >= m.m22 ? 0 : m.m11 >= m.m22 ? 1 : 2;
			double[] column = new double[3];
			m.getColumn(i, column);
			column[i] += 1;
			Vector3d axis = new Vector3d(column);
			axis.normalize();
			result.set(axis, Math.PI);
		}
		return result;
	}
}
