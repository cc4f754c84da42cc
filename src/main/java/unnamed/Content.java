package unnamed;

import java.util.List;

import geometry2.MutablePoint3d;

/** Something that scene entities are tested against (a selection region, another entity). */
public interface Content {

	/** Whether the polygon (closed when asked) meets the content. */
	boolean intersectsPolygon(List<MutablePoint3d> polygon, boolean closed);

	/** Whether the segment meets the content. */
	boolean intersectsSegment(MutablePoint3d from, MutablePoint3d to);

	/** Whether the content can be tested (it has a region). */
	boolean isValid();
}
