package unnamed;

import java.util.Locale;

import geometry2.Matrix;
import geometry2.Matrix4;
import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;

import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Vector3f;

public final class CoordinateUtils {

	private CoordinateUtils() {
	}

	public static MutablePoint3d convert(Point3f p) {
		return new MutablePoint3d(p);
	}

	public static MutableVector3d convert(Vector3f v) {
		return new MutableVector3d(v);
	}

	public static MutablePoint3d transform(MutablePoint3d p, Matrix m) {
		MutablePoint3d out = new MutablePoint3d(p);
		if (m != null)
			m.transform(out);
		return out;
	}

	public static String format(Matrix4 m, boolean millimetres, boolean full) {
		StringBuilder sb = new StringBuilder();
		float[] row = new float[4];
		for (int r = 0; r < (full ? 4 : 3); r++) {
			m.getRow(r, row);
			if (millimetres && r < 3)
				row[3] *= 1000F;
			for (float v : row)
				sb.append(sb.length() == 0 ? "" : " ").append(String.format(Locale.US, "%.6f", v));
		}
		return sb.toString();
	}
}
