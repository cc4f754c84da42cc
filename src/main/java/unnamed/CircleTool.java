package unnamed;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

public class CircleTool extends DraggableLayer {

	public CircleTool(MapModel editor) {
		super(editor, ToolKind.CIRCLES);
	}

	@Override
	Shape shape(Point2D from, Point2D to) {
		double r = from.distance(to);
		return new Ellipse2D.Double(from.getX() - r, from.getY() - r, 2 * r, 2 * r);
	}
}
