package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import geometry2.Vector2;

public final class Outline {

	private Outline() {
	}

	public static List<Vector2> hull(List<Vector2> points) {
		List<Vector2> sorted = new ArrayList<>(points);
		sorted.sort(Comparator.<Vector2>comparingDouble(p -> p.x).thenComparingDouble(p -> p.y));
		int n = sorted.size();
		if (n < 3)
			return sorted;
		Vector2[] hull = new Vector2[2 * n];
		int k = 0;
		for (int i = 0; i < n; i++) {
			while (k >= 2 && cross(hull[k - 2], hull[k - 1], sorted.get(i)) <= 0)
				k--;
			hull[k++] = sorted.get(i);
		}
		for (int i = n - 2, lower = k + 1; i >= 0; i--) {
			while (k >= lower && cross(hull[k - 2], hull[k - 1], sorted.get(i)) <= 0)
				k--;
			hull[k++] = sorted.get(i);
		}
		List<Vector2> result = new ArrayList<>();
		for (int i = 0; i < k - 1; i++)
			result.add(hull[i]);
		return result;
	}

	private static double cross(Vector2 o, Vector2 a, Vector2 b) {
		return (a.x - o.x) * (b.y - o.y) - (a.y - o.y) * (b.x - o.x);
	}
}
