package unnamed;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

public class ArrowTool extends DraggableLayer {

	public ArrowTool(MapModel editor) {
		super(editor, ToolKind.ARROWS);
	}

	@Override
	Shape shape(Point2D from, Point2D to) {
		Path2D.Double path = new Path2D.Double();
		path.moveTo(from.getX(), from.getY());
		path.lineTo(to.getX(), to.getY());
		double angle = Math.atan2(to.getY() - from.getY(), to.getX() - from.getX());
		double head = 4 * thickness + 6;
		for (double side : new double[] { -0.4, 0.4 }) {
			path.moveTo(to.getX(), to.getY());
			path.lineTo(to.getX() - head * Math.cos(angle + side), to.getY() - head * Math.sin(angle + side));
		}
		return path;
	}
}
