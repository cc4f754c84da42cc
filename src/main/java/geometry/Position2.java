package geometry;

import geometry2.MutableVector3d;

public class Position2 extends MutableVector3d {

	private static final long serialVersionUID = 1L;

	public Position2(MutableVector3d axis) {
		super(axis);
	}
}
