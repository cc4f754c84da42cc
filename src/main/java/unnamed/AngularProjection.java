package unnamed;

import geometry2.Matrix;
import geometry2.MutablePoint3d;
import java.util.function.Predicate;

public class AngularProjection extends ProjectionResult {
	private final AngularGrid grid;
	private final int level;
	private final Predicate<Hit> skip;

	public AngularProjection(AngularGrid grid, Matrix transform, double scale, int level, Predicate<Hit> skip,
			CurveMode mode) {
		super(mode, grid.getEye(), transform, scale);
		this.grid = grid;
		this.level = level;
		this.skip = skip;
	}

	public int getLevel() {
		return level;
	}

	@Override
	public boolean test(Hit hit) {
		if (skip.test(hit))
			return false;
		if (!(hit instanceof HitList list))
			return true;
		for (Candidate c : list)
			if (grid.contains(new MutablePoint3d(c.getX(), c.getY(), c.getZ())))
				return true;
		return false;
	}
}
