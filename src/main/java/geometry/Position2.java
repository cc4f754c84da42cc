package geometry;

import geometry2.MutableVector3d;

/** A direction in the scene that a step moves or turns along: a copy of a frame's axis. */
public class Position2 extends MutableVector3d {

	private static final long serialVersionUID = 1L;

	public Position2(MutableVector3d axis) {
		super(axis);
	}
}
