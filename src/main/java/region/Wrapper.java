package region;

import geometry2.Point33;
import unnamed.Solver;

/** A shape used as a region of a point search, with whether it includes or excludes its inside. */
public class Wrapper {

	private final Solver shape;
	private final Mode mode;

	/** A region that includes the shape's inside. */
	public Wrapper(Solver shape) {
		this(shape, Mode.INCLUDE);
	}

	public Wrapper(Solver shape, Mode mode) {
		this.shape = shape;
		this.mode = mode;
	}

	public Mode getMode() {
		return mode;
	}

	/** Whether the point lies inside the region's shape. */
	public boolean contains(Point33 point) {
		return shape.contains(point);
	}
}
