package unnamed;

import java.util.Collection;

import geometry2.Point33;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

public final class Strings2 {

	private Strings2() {
	}

	public static boolean isBlank(String s) {
		return s == null || s.isBlank();
	}

	public static boolean isEmpty(Collection<?> c) {
		return c == null || c.isEmpty();
	}

	public static boolean isUndefined(Point33 p) {
		return p == null || Float.isNaN(p.x) || Float.isNaN(p.y) || Float.isNaN(p.z);
	}

	public static Point33 toPoint(Object value) {
		if (value instanceof Tuple3f t)
			return new Point33(t);
		if (value instanceof Tuple3d t)
			return new Point33(t);
		if (value instanceof float[] f && f.length == 3)
			return new Point33(f[0], f[1], f[2]);
		if (value instanceof double[] d && d.length == 3)
			return new Point33((float) d[0], (float) d[1], (float) d[2]);
		if (value instanceof java.util.List<?> l && l.size() == 3 && l.stream().allMatch(Number.class::isInstance))
			return new Point33(((Number) l.get(0)).floatValue(), ((Number) l.get(1)).floatValue(),
					((Number) l.get(2)).floatValue());
		if (value instanceof String s) {
			String[] parts = s.trim().split("[\\s,;]+");
			try {
				if (parts.length == 3)
					return new Point33(Float.parseFloat(parts[0]), Float.parseFloat(parts[1]), Float.parseFloat(parts[2]));
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return null;
	}

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.isEmpty();
	}

	public static java.util.List<Integer> toList(Integer[] values) {
		return new java.util.ArrayList<>(java.util.Arrays.asList(values));
	}
}
