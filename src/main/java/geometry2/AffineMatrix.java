package geometry2;

import org.jogamp.vecmath.Matrix3d;

public class AffineMatrix extends Matrix3d {

	private static final long serialVersionUID = 1L;

	public AffineMatrix() {
		super();
	}
}
