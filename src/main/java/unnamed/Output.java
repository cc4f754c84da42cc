package unnamed;

import java.util.ArrayList;
import java.util.List;

import geometry2.Point33;

public class Output {

	private final Solver sphere;
	private final Link link;
	private double step;
	private final List<Point33> hits = new ArrayList<>();

	private Output(Solver sphere, Link link) {
		this.sphere = sphere;
		this.link = link;
	}

	public static Output create(Solver sphere, Link link) {
		return link.isValid() ? new Output(sphere, link) : null;
	}

	public void setSize(double stepX, double stepY) {
		step = Math.min(stepX, stepY);
	}

	public void prepare() {
		hits.clear();
		List<Point33> points = link.getPoints(true);
		List<Point33> samples = new ArrayList<>();
		for (int i = 0; i + 1 < points.size(); i++) {
			Point33 a = points.get(i), b = points.get(i + 1);
			int n = step > 0 ? Math.max(1, (int) Math.ceil(a.distance(b) / step)) : 1;
			for (int k = 0; k < n; k++) {
				Point33 p = new Point33();
				p.interpolate(a, b, (float) k / n);
				samples.add(p);
			}
		}
		samples.add(points.get(points.size() - 1));
		for (Point33 p : samples)
			if (sphere.contains(p)) hits.add(p);
	}

	public List<Point33> getHits() {
		return hits;
	}
}
