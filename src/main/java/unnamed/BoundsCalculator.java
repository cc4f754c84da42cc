package unnamed;

import java.util.List;

public final class BoundsCalculator {

	private BoundsCalculator() {
	}

	public static Bounds combine(List<PointCloudLoader> loaders) {
		Bounds bounds = new Bounds();
		for (PointCloudLoader loader : loaders)
			for (ScanPosition position : loader.getScanPositions())
				if (position.getOffset() != null)
					bounds.include(position.getOffset());
		if (bounds.isValid()) {
			geometry2.MutablePoint3d c = bounds.getCenter();
			bounds.setOffset(c.x, c.y, c.z);
		}
		return bounds;
	}
}
