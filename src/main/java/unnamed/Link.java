package unnamed;

import java.util.ArrayList;
import java.util.List;

import geometry2.Point33;

public class Link extends ClickEvent implements Component2 {

	private final List<Point33> points;
	private final boolean closed;

	public Link(String name, Item2 owner, List<Point33> points, boolean closed) {
		super(name, owner);
		this.points = new ArrayList<>(points);
		this.closed = closed;
	}

	public boolean isClosed() {
		return closed;
	}

	public List<Point33> getPoints(boolean closing) {
		List<Point33> list = new ArrayList<>(points);
		if (closing && closed && !points.isEmpty()) list.add(points.get(0));
		return list;
	}

	public boolean isValid() {
		return points.stream().distinct().count() >= 2;
	}
}
