package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public abstract class DraggableLayer implements Layer {

	final MapModel editor;
	private final ToolKind kind;
	Point2D start;
	Point2D end;
	Point2D cursor;
	Color color;
	Color background;
	int thickness;
	int fontSize;

	protected DraggableLayer(MapModel editor, ToolKind kind) {
		this.editor = editor;
		this.kind = kind;
		refresh();
	}

	abstract Shape shape(Point2D from, Point2D to);

	public void trackCursor(Point2D position) {
		cursor = position;
	}

	public void clickAt(Point2D position) {
		if (start == null) {
			start = position;
		} else if (end == null) {
			end = position;
		}
	}

	@Override
	public boolean isUsed() {
		return start != null && end != null;
	}

	@Override
	public ToolKind getToolKind() {
		return kind;
	}

	@Override
	public int getCursorType() {
		return Cursor.CROSSHAIR_CURSOR;
	}

	@Override
	public void refresh() {
		color = editor.getPrimaryColor();
		background = editor.getSecondaryColor();
		thickness = editor.getThickness();
		fontSize = editor.getFontSize();
	}

	@Override
	public void select() {
		editor.setPrimaryColor(color);
		editor.setSecondaryColor(background);
		editor.setThickness(thickness);
		editor.setFontSize(fontSize);
	}

	@Override
	public boolean isSelectable() {
		return isUsed();
	}

	@Override
	public boolean isHovered() {
		Shape shape = currentShape();
		if (shape == null || cursor == null) {
			return false;
		}
		double margin = thickness / 2.0 + 4;
		Rectangle2D area = new Rectangle2D.Double(cursor.getX() - margin, cursor.getY() - margin, 2 * margin, 2 * margin);
		return new BasicStroke((float) (2 * margin)).createStrokedShape(shape).intersects(area);
	}

	Shape currentShape() {
		Point2D to = end != null ? end : cursor;
		return start == null || to == null ? null : shape(start, to);
	}

	@Override
	public void draw(Graphics g, AffineTransform transform, boolean highlighted) {
		Shape shape = currentShape();
		if (shape == null) {
			return;
		}
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.transform(transform);
		if (highlighted) {
			g2.setColor(Color.YELLOW);
			g2.setStroke(new BasicStroke(thickness + 4f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g2.draw(shape);
		}
		g2.setColor(color);
		g2.setStroke(new BasicStroke(thickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2.draw(shape);
		g2.dispose();
	}
}
