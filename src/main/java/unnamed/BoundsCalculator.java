package unnamed;

import java.util.List;

/** The placement that the scans of a transfer have in common. */
public final class BoundsCalculator {

	private BoundsCalculator() {
	}

	/**
	 * The box of the positions of all scans, its frame placed at the box's centre (no turn); an
	 * empty box when there is no scan.
	 */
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
