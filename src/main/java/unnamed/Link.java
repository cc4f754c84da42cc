package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A line through the positions of its markers; it is closed when it ends where it starts. */
public class Link extends ClickEvent {

	public Link(String name, Item2 owner) {
		super(name, owner);
	}

	/** Whether the line has three points or more and its last point is its first. */
	public boolean isClosed() {
		List<Marker> markers = getItems();
		return markers.size() > 2 && markers.get(0).getPosition().equals(markers.get(markers.size() - 1).getPosition());
	}

	/** The line's points: the positions of its markers, in order (the closing point left out when asked). */
	public List<geometry2.Point33> getPoints(boolean open) {
		List<geometry2.Point33> points = new ArrayList<>();
		for (Marker m : getItems())
			points.add(m.getPosition());
		if (open && isClosed())
			points.remove(points.size() - 1);
		return points;
	}
}
