package unnamed;

import geometry2.Matrix;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;

public final class ArrayUtil {

	private ArrayUtil() {
	}

	public static Matrix compose(Object[] matrices) {
		Matrix result = new Matrix();
		result.setIdentity();
		for (Object m : matrices) {
			if (m instanceof Matrix4d d)
				result.mul(d);
			else if (m instanceof Matrix4f f)
				result.mul(new Matrix(f));
		}
		return result;
	}

	public static Matrix multiply(Matrix[] matrices) {
		return compose(matrices);
	}
}
