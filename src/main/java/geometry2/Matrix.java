package geometry2;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;

public class Matrix extends Matrix4d {

	private static final long serialVersionUID = 1L;

	private static boolean flag;

	public Matrix() {
		super();
	}

	public Matrix(Matrix4d m) {
		super(m);
	}

	public Matrix(Matrix4f m) {
		super(m);
	}

	public static boolean isFlagCleared() {
		return !flag;
	}

	public static void setFlag(boolean flag) {
		Matrix.flag = flag;
	}
}
