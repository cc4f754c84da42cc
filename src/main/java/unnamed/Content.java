package unnamed;

import java.util.List;

import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;

public class Content {

	private final Bounds region;

	public Content(Bounds region) {
		this.region = region;
	}

	public boolean intersectsPolygon(List<MutablePoint3d> polygon, boolean closed) {
		int n = polygon.size();
		for (int i = 0; i + 1 < n || (closed && i < n && n > 1); i++)
			if (intersectsSegment(polygon.get(i), polygon.get((i + 1) % n)))
				return true;
		return false;
	}

	public boolean intersectsSegment(MutablePoint3d from, MutablePoint3d to) {
		if (!isValid())
			return false;
		RayHit hit = region.intersectRay(from, new MutableVector3d(to.x - from.x, to.y - from.y, to.z - from.z));
		return hit != null && hit.distance <= 1;
	}

	public boolean isValid() {
		return Bounds.isValid(region);
	}
}
