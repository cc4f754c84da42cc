package geometry2;

import org.jogamp.vecmath.Quat4f;

/**
 * A rotation quaternion in float precision (vecmath Quat4f); a new one is (0, 0, 0, 0).
 */
public class Quaternion extends Quat4f {

	private static final long serialVersionUID = 1L;
}
