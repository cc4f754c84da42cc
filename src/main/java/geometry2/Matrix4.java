package geometry2;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;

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

	public void getRotationScale(Quaternion q) {
		get(q);
	}
}
