package unnamed;

import java.util.List;

import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;

/** Something that scene entities are tested against: a selection region (a box; none when null). */
public class Content {

	private final Bounds region;

	public Content(Bounds region) {
		this.region = region;
	}

	/** Whether an edge of the polygon (and its closing edge when asked) meets the region. */
	public boolean intersectsPolygon(List<MutablePoint3d> polygon, boolean closed) {
		int n = polygon.size();
		for (int i = 0; i + 1 < n || (closed && i < n && n > 1); i++)
			if (intersectsSegment(polygon.get(i), polygon.get((i + 1) % n)))
				return true;
		return false;
	}

	/** Whether the segment meets the region. */
	public boolean intersectsSegment(MutablePoint3d from, MutablePoint3d to) {
		if (!isValid())
			return false;
		RayHit hit = region.intersectRay(from, new MutableVector3d(to.x - from.x, to.y - from.y, to.z - from.z));
		return hit != null && hit.distance <= 1;
	}

	/** Whether the content can be tested (it has a region). */
	public boolean isValid() {
		return Bounds.isValid(region);
	}
}
