package geometry2;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;

/**
 * A 4x4 float transform matrix (vecmath Matrix4f); a new one is the zero matrix, as in vecmath.
 */
public class Matrix4 extends Matrix4f {

	private static final long serialVersionUID = 1L;

	public Matrix4() {
		super();
	}

	public Matrix4(Matrix4f m) {
		super(m);
	}

	public Matrix4(Matrix4d m) {
		super(m);
	}

	/** Sets q to the rotation of this matrix, with the scale taken out. */
	public void getRotationScale(Quaternion q) {
		get(q);
	}
}
