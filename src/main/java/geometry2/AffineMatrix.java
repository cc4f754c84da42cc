package geometry2;

import org.jogamp.vecmath.Matrix3d;

/**
 * A 2-D affine transform in homogeneous coordinates (3x3, vecmath Matrix3d): points (x, y, 1)
 * are mapped by {@link #transform(org.jogamp.vecmath.Tuple3d)}.
 */
public class AffineMatrix extends Matrix3d {

	private static final long serialVersionUID = 1L;

	public AffineMatrix() {
		super();
	}
}
