package unnamed;

import java.util.List;

import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;
import geometry2.Point33;

public class SurfaceHit {

	public final MutablePoint3d point;
	public final MutableVector3d normal;
	public final double distance;

	public SurfaceHit(MutablePoint3d point, MutableVector3d normal, double distance) {
		this.point = point;
		this.normal = normal;
		this.distance = distance;
	}

	public static SurfaceHit find(Point33 from, Credentials credentials, double reach, List<Entity> world, int directions,
			Entity skip, boolean flag, int mode, boolean front, boolean back) {
		int[][] axes = { { 0, 0, -1 }, { 0, 0, 1 }, { -1, 0, 0 }, { 1, 0, 0 }, { 0, -1, 0 }, { 0, 1, 0 } };
		MutablePoint3d origin = new MutablePoint3d(from);
		SurfaceHit best = null;
		for (int i = 0; i < Math.min(Math.max(directions, 1), axes.length); i++) {
			MutableVector3d d = new MutableVector3d(axes[i][0], axes[i][1], axes[i][2]);
			RayHit hit = nearest(origin, d, world, skip);
			if (hit == null || hit.distance > reach || (best != null && hit.distance >= best.distance))
				continue;
			MutableVector3d a = new MutableVector3d(axes[(i + 2) % 6][0], axes[(i + 2) % 6][1], axes[(i + 2) % 6][2]);
			MutableVector3d b = new MutableVector3d();
			b.cross(d, a);
			a.cross(b, d);
			double step = Math.max(reach, 1e-3) / 10;
			RayHit ha = nearest(new MutablePoint3d(origin.x + a.x * step, origin.y + a.y * step, origin.z + a.z * step), d, world, skip);
			RayHit hb = nearest(new MutablePoint3d(origin.x + b.x * step, origin.y + b.y * step, origin.z + b.z * step), d, world, skip);
			MutableVector3d normal = new MutableVector3d(-d.x, -d.y, -d.z);
			if (ha != null && hb != null) {
				MutableVector3d ea = new MutableVector3d(ha.point.x - hit.point.x, ha.point.y - hit.point.y, ha.point.z - hit.point.z);
				MutableVector3d eb = new MutableVector3d(hb.point.x - hit.point.x, hb.point.y - hit.point.y, hb.point.z - hit.point.z);
				normal.cross(ea, eb);
				normal.normalize();
				if (normal.dot(d) > 0)
					normal.negate();
			}
			best = new SurfaceHit(new MutablePoint3d(hit.point), normal, hit.distance);
		}
		return best;
	}

	private static RayHit nearest(MutablePoint3d origin, MutableVector3d direction, List<Entity> world, Entity skip) {
		RayHit best = null;
		for (Entity e : world) {
			RayHit hit = e == skip ? null : e.intersectRay(origin, direction);
			if (hit != null && (best == null || hit.distance < best.distance))
				best = hit;
		}
		return best;
	}
}
