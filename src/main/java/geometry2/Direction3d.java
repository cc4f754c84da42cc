package geometry2;

import org.jogamp.vecmath.Vector3d;

/**
 * A 3-D direction in double precision (vecmath Vector3d).
 */
public class Direction3d extends Vector3d {

	private static final long serialVersionUID = 1L;
}
