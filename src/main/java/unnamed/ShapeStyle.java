package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.util.List;

import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;
import geometry2.Point33;
import geometry2.Vector2;

import image.ResizeMode;

import org.jogamp.vecmath.AxisAngle4d;
import org.jogamp.vecmath.Matrix3d;
import org.jogamp.vecmath.Vector3d;

public class ShapeStyle {

	public double value;
	public boolean editable;
	public boolean visible;
	public int digits;
	public ResizeMode resizeMode = ResizeMode.STANDARD;
	public boolean showLabel;
	public Font labelFont;
	public Color labelColor;
	public int labelSize;
	private double step;
	private double pageStep;
	private double minimum;
	private double maximum;

	public void setStep(double step) {
		this.step = step;
	}

	public void setPageStep(double pageStep) {
		this.pageStep = pageStep;
	}

	public void setMinimum(double minimum) {
		this.minimum = minimum;
	}

	public void setMaximum(double maximum) {
		this.maximum = maximum;
	}

	public double scaleX = 1;
	public double scaleY = 1;
	public double offsetX;
	public double offsetY;
	public double rotation;
	public boolean tiled;
	public boolean stretched;
	public int fillMode;
	public boolean keepAspect;
	public boolean smooth;
	public boolean outline;
	public boolean grid;
	public boolean shadow;

	public void setScaleX(double scaleX) {
		this.scaleX = scaleX;
	}

	public void setScaleY(double scaleY) {
		this.scaleY = scaleY;
	}

	public void setOffsetX(double offsetX) {
		this.offsetX = offsetX;
	}

	public void setOffsetY(double offsetY) {
		this.offsetY = offsetY;
	}

	public static void realignCorners(MutableVector3d normal, MutablePoint3d origin, MutableVector3d imageNormal,
			List<Point33> corners, double firstEdge, double secondEdge) {
		Vector3d axis = new Vector3d();
		axis.cross(imageNormal, normal);
		double angle = imageNormal.angle(normal);
		Matrix3d turn = new Matrix3d();
		if (axis.length() > 1e-12)
			turn.set(new AxisAngle4d(axis, angle));
		else
			turn.setIdentity();
		for (Point33 p : corners) {
			Vector3d v = new Vector3d(p.x - origin.x, p.y - origin.y, p.z - origin.z);
			turn.transform(v);
			p.set((float) (origin.x + v.x), (float) (origin.y + v.y), (float) (origin.z + v.z));
		}
		if (corners.size() < 3)
			return;
		Point33 c0 = corners.get(0), c1 = corners.get(1), c2 = corners.get(2);
		Vector3d u = new Vector3d(c1.x - c0.x, c1.y - c0.y, c1.z - c0.z);
		u.normalize();
		Vector3d v = new Vector3d(c2.x - c1.x, c2.y - c1.y, c2.z - c1.z);
		Vector3d along = new Vector3d(u);
		along.scale(v.dot(u));
		v.sub(along);
		v.normalize();
		c1.set((float) (c0.x + u.x * firstEdge), (float) (c0.y + u.y * firstEdge), (float) (c0.z + u.z * firstEdge));
		c2.set((float) (c1.x + v.x * secondEdge), (float) (c1.y + v.y * secondEdge), (float) (c1.z + v.z * secondEdge));
		if (corners.size() > 3)
			corners.get(3).set((float) (c0.x + v.x * secondEdge), (float) (c0.y + v.y * secondEdge),
					(float) (c0.z + v.z * secondEdge));
	}

	public static boolean fitImage(BufferedImage image, double scale, Frame2 imageFrame, int mode, Frame2 shapeFrame,
			List<Point33> points, double width, double height, Vector2 outer, Vector2 inner) {
		double minX = Double.POSITIVE_INFINITY, minY = Double.POSITIVE_INFINITY;
		double maxX = Double.NEGATIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY;
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				int rgb = image.getRGB(x, y);
				int gray = (((rgb >> 16) & 255) + ((rgb >> 8) & 255) + (rgb & 255)) / 3;
				if (mode == 0 ? gray >= 128 : gray < 128)
					continue;
				MutablePoint3d local = shapeFrame.pointToLocal(imageFrame.toGlobal(x * scale, y * scale, 0));
				if (Math.abs(local.x) > outer.x || Math.abs(local.y) > outer.y)
					continue;
				if (inner != null && Math.abs(local.x) < inner.x && Math.abs(local.y) < inner.y)
					continue;
				minX = Math.min(minX, local.x);
				minY = Math.min(minY, local.y);
				maxX = Math.max(maxX, local.x);
				maxY = Math.max(maxY, local.y);
			}
		}
		if (minX > maxX || points.size() < 4)
			return false;
		List<Point33> corners = shapeFrame.cornerPoints(minX, minY, 0, maxX - minX, maxY - minY);
		for (int i = 0; i < 4; i++)
			points.get(i).set(corners.get(i));
		return true;
	}

	// The export of a shape (ShapeEntity): where its model is written, its frame, units and contents.

	public boolean standalone;
	public java.nio.file.Path outputPath;
	public String outputSuffix;
	public java.nio.file.Path workingPath;
	public boolean centerModel;
	public boolean includeTextures;
	public boolean includeNormals;
	public boolean includeColors;
	public boolean includeMaterials;
	public int formatVersion;
	private Frame2 placement;
	private MutablePoint3d displayOrigin;
	private LengthUnit unit = LengthUnit.METRE;
	private double scale = 1;
	private double tolerance;
	private String axisOrder;

	public void setPlacement(Frame2 placement) {
		this.placement = placement;
	}

	public void setDisplayPlacement(Frame2 placement, Config config) {
		this.displayOrigin = config.toDisplayPoint(placement.getOrigin(), true);
	}

	public void setUnit(LengthUnit unit) {
		this.unit = unit;
	}

	public void setScale(double scale) {
		this.scale = scale;
	}

	public void setTolerance(double tolerance) {
		this.tolerance = tolerance;
	}

	public void setAxisOrder(String axisOrder) {
		this.axisOrder = axisOrder;
	}
}
