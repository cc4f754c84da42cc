package unnamed;

import geometry2.Matrix;

/** The transform of an exported model: its local-to-world matrix, and the inverse. */
public class Transform {

	private final Matrix matrix = new Matrix();

	public Transform() {
		matrix.setIdentity();
	}

	/** The local-to-world matrix, or with inverse the world-to-local one. */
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
