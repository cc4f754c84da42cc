package unnamed;

import java.util.List;
import java.util.stream.Collectors;

public class SelectionFilter {

	private final List<SourceItem> items;
	private final double margin;
	private final Frame2 frame;

	public SelectionFilter(List<SourceItem> items, double margin, Frame2 frame) {
		this.items = items;
		this.margin = margin;
		this.frame = frame;
	}

	public List<SourceItem> query(double x, double y, double z) {
		geometry2.MutablePoint3d p = new geometry2.MutablePoint3d(x, y, z);
		if (frame != null)
			p = frame.pointToLocal(p);
		double px = p.x, py = p.y, pz = p.z;
		return items.stream().filter(i -> i.getBox().distanceTo(px, py, pz) <= margin).collect(Collectors.toList());
	}
}
