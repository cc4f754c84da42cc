package geometry2;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;
import org.jogamp.vecmath.Vector3f;

public class Material2 extends Vector3f {

	private static final long serialVersionUID = 1L;

	public Material2() {
		super();
	}

	public Material2(float x, float y, float z) {
		super(x, y, z);
	}

	public Material2(float[] t) {
		super(t);
	}

	public Material2(Tuple3f t) {
		super(t);
	}

	public Material2(Tuple3d t) {
		super(t);
	}
}
