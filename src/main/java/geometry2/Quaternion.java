package geometry2;

import org.jogamp.vecmath.Quat4f;

public class Quaternion extends Quat4f {

	private static final long serialVersionUID = 1L;
}
