package unnamed;

import java.awt.Color;

import geometry2.ColorValue;
import geometry2.Material2;
import geometry2.MutablePoint3d;
import geometry2.Point33;
import geometry2.Vector2;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.LineArray;
import org.jogamp.java3d.LineAttributes;
import org.jogamp.java3d.Shape3D;
import org.jogamp.vecmath.Point2d;
import org.jogamp.vecmath.Point3f;

public final class ShapePainter {

	private ShapePainter() {
	}

	public static PropertyMap parseProperties(String text) {
		return Codec.parseProperties(text);
	}

	public static double dragDistance(int pressX, int pressY, int x, int y, ScreenComponent component,
			MutablePoint3d vertex, MutablePoint3d center, Credentials credentials) {
		Point2d c = component.toScreen(center);
		double from = Math.hypot(pressX - c.x, pressY - c.y);
		return from == 0 ? 0 : Math.hypot(x - c.x, y - c.y) / from;
	}

	public static Point33 projectOntoLine(Point33 point, Material2 direction, Vector2 press, Vector2 pointer,
			ScreenComponent component, Credentials credentials) {
		Point2d a = component.toScreen(new MutablePoint3d(point));
		Point2d b = component.toScreen(new MutablePoint3d(point.x + direction.x, point.y + direction.y,
				point.z + direction.z));
		double dx = b.x - a.x, dy = b.y - a.y;
		double len2 = dx * dx + dy * dy;
		if (len2 == 0)
			return new Point33(Float.NaN, Float.NaN, Float.NaN);
		double t = ((pointer.x - press.x) * dx + (pointer.y - press.y) * dy) / len2;
		return new Point33((float) (point.x + t * direction.x), (float) (point.y + t * direction.y),
				(float) (point.z + t * direction.z));
	}

	public static Point33 projectOntoAxis(Point33 point, Material2 axis, Vector2 press, Vector2 pointer,
			ScreenComponent component, Credentials credentials) {
		return projectOntoLine(point, axis, press, pointer, component, credentials);
	}

	public static Shape3D createLine(float x0, float y0, float z0, float x1, float y1, float z1, Color color,
			String key, int lineStyle, float offset, boolean dashedEnds, ScreenComponent component, boolean highlight,
			boolean marked, float width) {
		if (x0 == x1 && y0 == y1 && z0 == z1)
			return null;
		LineArray line = new LineArray(2, LineArray.COORDINATES);
		line.setCoordinate(0, new Point3f(x0, y0, z0));
		line.setCoordinate(1, new Point3f(x1, y1, z1));
		Appearance appearance = new Appearance();
		appearance.setColoringAttributes(new ColoringAttributes(new ColorValue(color), ColoringAttributes.SHADE_FLAT));
		appearance.setLineAttributes(new LineAttributes(width,
				lineStyle == 0 ? LineAttributes.PATTERN_SOLID : LineAttributes.PATTERN_DASH, true));
		Shape3D shape = new Shape3D(line, appearance);
		shape.setName(key);
		return shape;
	}

	public static void addOutline(org.jogamp.java3d.BranchGroup group, java.util.List<Point33> points, Color color,
			String key, boolean closed, boolean dashed, float offset, boolean emphasized, ScreenComponent component,
			boolean selected, boolean highlighted, String label) {
		if (points == null)
			return;
		int count = closed ? points.size() : points.size() - 1;
		for (int i = 0; i < count; i++) {
			Point33 a = points.get(i), b = points.get((i + 1) % points.size());
			Shape3D line = createLine(a.x, a.y, a.z, b.x, b.y, b.z, color, key, dashed ? 1 : 0, offset, false,
					component, highlighted, emphasized, selected || highlighted ? 2F : 1F);
			if (line != null)
				group.addChild(line);
		}
	}
}
