package unnamed;

import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class RectangleTool extends DraggableLayer {

	public RectangleTool(MapModel editor) {
		super(editor, ToolKind.RECTANGLES);
	}

	@Override
	Shape shape(Point2D from, Point2D to) {
		Rectangle2D.Double r = new Rectangle2D.Double(from.getX(), from.getY(), 0, 0);
		r.add(to);
		return r;
	}
}
