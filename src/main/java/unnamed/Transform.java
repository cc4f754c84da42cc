package unnamed;

import geometry2.Matrix;

public class Transform {

	private final Matrix matrix = new Matrix();

	public Transform() {
		matrix.setIdentity();
	}

	public Matrix getTransform(boolean inverse) {
		Matrix m = new Matrix(matrix);
		if (inverse)
			m.invert();
		return m;
	}

	public void setTransform(Matrix m) {
		matrix.set(m);
	}
}
