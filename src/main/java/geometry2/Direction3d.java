package geometry2;

import org.jogamp.vecmath.Vector3d;

public class Direction3d extends Vector3d {

	private static final long serialVersionUID = 1L;
}
