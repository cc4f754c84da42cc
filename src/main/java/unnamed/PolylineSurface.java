package unnamed;

import java.util.List;

import geometry2.Point33;

public class PolylineSurface implements Surface {

	private final List<Point33> points;
	private final boolean closed;

	public PolylineSurface(List<Point33> points, boolean closed) {
		this.points = points;
		this.closed = closed;
	}

	@Override
	public boolean isValid() {
		return points != null && points.size() >= 2;
	}

	@Override
	public double distanceTo(double x, double y, double z) {
		double best = Double.POSITIVE_INFINITY;
		int n = points.size();
		for (int i = 0; i < (closed ? n : n - 1); i++) {
			Point33 a = points.get(i), b = points.get((i + 1) % n);
			double dx = b.x - a.x, dy = b.y - a.y, dz = b.z - a.z, len = dx * dx + dy * dy + dz * dz;
			double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((x - a.x) * dx + (y - a.y) * dy + (z - a.z) * dz) / len));
			best = Math.min(best, Math.sqrt(Math.pow(x - a.x - t * dx, 2) + Math.pow(y - a.y - t * dy, 2) + Math.pow(z - a.z - t * dz, 2)));
		}
		return best;
	}

	@Override
	public boolean intersects(Bounds bounds) {
		for (Point33 p : points)
			if (bounds.contains(p.x, p.y, p.z))
				return true;
		return false;
	}
}
