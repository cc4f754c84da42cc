package unnamed;

import java.util.List;

import geometry2.MutablePoint3d;

import javafx.util.Pair;

import org.jogamp.vecmath.Point2d;

public final class Picker {

	private Picker() {
	}

	public static int pickPoint(int x, int y, List<MutablePoint3d> points, List<Integer> skipped,
			ScreenComponent component, double radius) {
		int best = -1;
		double bestDistance = radius;
		for (int i = 0; points != null && i < points.size(); i++) {
			if (skipped != null && skipped.contains(i) || points.get(i) == null)
				continue;
			Point2d s = component.toScreen(points.get(i));
			double d = Math.hypot(s.x - x, s.y - y);
			if (d <= bestDistance) {
				best = i;
				bestDistance = d;
			}
		}
		return best;
	}

	public static int pickSegment(int x, int y, List<Pair<MutablePoint3d, MutablePoint3d>> segments,
			List<Integer> skipped, ScreenComponent component, double radius) {
		int best = -1;
		double bestDistance = radius;
		for (int i = 0; segments != null && i < segments.size(); i++) {
			if (skipped != null && skipped.contains(i))
				continue;
			Point2d a = component.toScreen(segments.get(i).getKey());
			Point2d b = component.toScreen(segments.get(i).getValue());
			double d = distanceToSegment(x, y, a, b);
			if (d <= bestDistance) {
				best = i;
				bestDistance = d;
			}
		}
		return best;
	}

	public static double distanceToSegment(double x, double y, Point2d a, Point2d b) {
		double dx = b.x - a.x, dy = b.y - a.y;
		double len2 = dx * dx + dy * dy;
		double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((x - a.x) * dx + (y - a.y) * dy) / len2));
		return Math.hypot(a.x + t * dx - x, a.y + t * dy - y);
	}

	public static double screenDistance(int x, int y, double px, double py, double pz, ScreenComponent component,
			double radius) {
		Point2d s = component.toScreen(new MutablePoint3d(px, py, pz));
		double d = Math.hypot(s.x - x, s.y - y);
		return d <= radius ? d : Double.POSITIVE_INFINITY;
	}

	public static int pickEdge(int x, int y, List<MutablePoint3d> points, List<Integer> skipped,
			ScreenComponent component, double radius) {
		List<Pair<MutablePoint3d, MutablePoint3d>> edges = new java.util.ArrayList<>();
		for (int i = 0; i < points.size(); i++)
			edges.add(new Pair<>(points.get(i), points.get((i + 1) % points.size())));
		return pickSegment(x, y, edges, skipped, component, radius);
	}
}
