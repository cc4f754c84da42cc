package region;

import geometry2.Point33;
import unnamed.Solver;

public class Wrapper {

	private final Solver shape;
	private final Mode mode;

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

	public boolean contains(Point33 point) {
		return shape.contains(point);
	}
}
