package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.font.TextAttribute;
import java.util.Map;

import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;

import org.jogamp.vecmath.Point2d;

public final class Painter {

	private static String[] flags;

	private Painter() {
	}

	public static String[] flags() {
		return flags;
	}

	public static void drawHandle(MutablePoint3d p, int radius, ScreenComponent component, Graphics2D g, Color fill,
			Color outline, boolean filled, boolean outlined, Composite composite) {
		Point2d s = component.toScreen(p);
		int x = (int) Math.round(s.x) - radius, y = (int) Math.round(s.y) - radius;
		Composite old = g.getComposite();
		if (composite != null)
			g.setComposite(composite);
		if (filled) {
			g.setColor(fill);
			g.fillRect(x, y, 2 * radius, 2 * radius);
		}
		g.setComposite(old);
		if (outlined) {
			g.setColor(outline);
			g.drawRect(x, y, 2 * radius, 2 * radius);
		}
	}

	public static void drawFaceHandle(MutablePoint3d p, int radius, ScreenComponent component, Graphics2D g,
			Color fill, Color outline, boolean filled, boolean outlined, Composite composite, boolean marked) {
		Point2d s = component.toScreen(p);
		int x = (int) Math.round(s.x), y = (int) Math.round(s.y);
		Composite old = g.getComposite();
		if (composite != null)
			g.setComposite(composite);
		if (filled) {
			g.setColor(fill);
			g.fillOval(x - radius, y - radius, 2 * radius, 2 * radius);
		}
		g.setComposite(old);
		if (outlined) {
			g.setColor(outline);
			g.drawOval(x - radius, y - radius, 2 * radius, 2 * radius);
		}
		if (marked) {
			g.setColor(outline);
			g.fillOval(x - 1, y - 1, 3, 3);
		}
	}

	public static void drawPoint(MutablePoint3d p, int size, ScreenComponent component, Graphics2D g, Color fill,
			Color outline, boolean filled, boolean outlined, Composite composite) {
		drawHandle(p, size / 2, component, g, fill, outline, filled, outlined, composite);
	}

	private static MutablePoint3d markerPoint;
	private static int markerStyle;

	public static void drawMarker(MutablePoint3d p, Credentials credentials, int style) {
		markerPoint = p == null ? null : new MutablePoint3d(p);
		markerStyle = style;
	}

	public static int getMarkerStyle() {
		return markerStyle;
	}

	public static void drawLine(double x0, double y0, double z0, double x1, double y1, double z1, boolean arrowStart,
			boolean arrowEnd, double offset, boolean visible, boolean highlighted, Color color, Color highlight,
			Object startLabel, BasicStroke stroke, Object endLabel, Composite composite, ScreenComponent component,
			Graphics2D g) {
		if (!visible)
			return;
		Point2d a = component.toScreen(new MutablePoint3d(x0, y0, z0));
		Point2d b = component.toScreen(new MutablePoint3d(x1, y1, z1));
		Stroke oldStroke = g.getStroke();
		Composite oldComposite = g.getComposite();
		if (stroke != null)
			g.setStroke(stroke);
		if (composite != null)
			g.setComposite(composite);
		g.setColor(highlighted && highlight != null ? highlight : color);
		g.drawLine((int) Math.round(a.x), (int) Math.round(a.y), (int) Math.round(b.x), (int) Math.round(b.y));
		g.setStroke(oldStroke);
		g.setComposite(oldComposite);
	}

	public static void drawLine(MutablePoint3d from, MutablePoint3d to, double width, Color color,
			ScreenComponent component, Graphics2D g) {
		drawLine(from.x, from.y, from.z, to.x, to.y, to.z, false, false, 0, true, false, color, null, null,
				new BasicStroke((float) width), null, null, component, g);
	}

	public static void drawAxes(MutablePoint3d corner, MutablePoint3d opposite, ScreenComponent component, Graphics2D g,
			MutableVector3d a1, MutableVector3d a2, MutableVector3d a3, String label1, String label2, String label3,
			Color c1, Color c2, Color c3) {
		MutableVector3d diagonal = new MutableVector3d(opposite.x - corner.x, opposite.y - corner.y, opposite.z - corner.z);
		MutableVector3d[] axes = { a1, a2, a3 };
		String[] labels = { label1, label2, label3 };
		Color[] colors = { c1, c2, c3 };
		for (int i = 0; i < 3; i++) {
			double length = Math.abs(diagonal.dot(axes[i]));
			MutablePoint3d end = new MutablePoint3d(corner.x + axes[i].x * length, corner.y + axes[i].y * length,
					corner.z + axes[i].z * length);
			drawLine(corner, end, 1.0, colors[i], component, g);
			Point2d s = component.toScreen(end);
			g.drawString(labels[i], (int) Math.round(s.x) + 3, (int) Math.round(s.y) - 3);
		}
	}

	public static void drawLabel(double x, double y, double z, String text, boolean boxed, boolean visible,
			Map<TextAttribute, ?> font, Color color, int dx, int dy, int padding, Color background,
			ScreenComponent component, Graphics2D g, boolean centered) {
		if (!visible || text == null)
			return;
		Point2d s = component.toScreen(new MutablePoint3d(x, y, z));
		if (font != null)
			g.setFont(Font.getFont(font));
		int w = g.getFontMetrics().stringWidth(text), h = g.getFontMetrics().getHeight();
		int px = (int) Math.round(s.x) + dx - (centered ? w / 2 : 0), py = (int) Math.round(s.y) + dy;
		if (boxed && background != null) {
			g.setColor(background);
			g.fillRect(px - padding, py - h - padding + 4, w + 2 * padding, h + 2 * padding);
		}
		g.setColor(color);
		g.drawString(text, px, py);
	}

	public static boolean isVisible(MutablePoint3d point, MutablePoint3d eye, MutableVector3d viewDirection) {
		return (point.x - eye.x) * viewDirection.x + (point.y - eye.y) * viewDirection.y
				+ (point.z - eye.z) * viewDirection.z > 0;
	}

	public static javax.swing.ImageIcon loadIcon(java.net.URL url, int size) {
		if (url == null)
			return null;
		java.awt.Image image = new javax.swing.ImageIcon(url).getImage();
		return new javax.swing.ImageIcon(image.getScaledInstance(size, size, java.awt.Image.SCALE_SMOOTH));
	}

	public static void drawSelection(java.util.List<MutablePoint3d> outline, Color fill, java.awt.Stroke stroke,
			Color color, ScreenComponent component, Graphics2D g) {
		java.awt.geom.Path2D.Double path = new java.awt.geom.Path2D.Double();
		for (MutablePoint3d p : outline) {
			Point2d s = component.toScreen(p);
			if (path.getCurrentPoint() == null)
				path.moveTo(s.x, s.y);
			else
				path.lineTo(s.x, s.y);
		}
		if (fill != null) {
			g.setColor(fill);
			g.fill(path);
		}
		java.awt.Stroke old = g.getStroke();
		g.setStroke(stroke);
		g.setColor(color);
		g.draw(path);
		g.setStroke(old);
	}
}
