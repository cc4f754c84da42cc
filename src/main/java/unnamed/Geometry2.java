package unnamed;

import geometry2.Matrix;
import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;
import geometry2.Point33;

/**
 * Conversions between the coordinates typed into forms or shown in tables and the model's
 * points and vectors (the same axes and units), and between a model's local axes (y up) and the
 * world's axes (z up).
 */
public final class Geometry2 {

	private Geometry2() {
	}

	/** @return the vector typed as x, y, z */
	public static MutableVector3d vectorFromInput(double x, double y, double z) {
		return new MutableVector3d(x, y, z);
	}

	/** @return the point typed as x, y, z */
	public static MutablePoint3d pointFromInput(double x, double y, double z) {
		return new MutablePoint3d(x, y, z);
	}

	/** @return the vector x, y, z as a table shows it */
	public static MutableVector3d vectorForTable(double x, double y, double z) {
		return new MutableVector3d(x, y, z);
	}

	/** Turns the local point into world axes, in place. */
	public static void toWorld(Point33 p) {
		float y = p.y;
		p.y = -p.z;
		p.z = y;
	}

	/** Turns the world point into local axes, in place (the inverse of {@link #toWorld}). */
	public static void toLocal(Point33 p) {
		float z = p.z;
		p.z = -p.y;
		p.y = z;
	}

	/** A copy of the point. */
	public static Point33 copyPoint3(Point33 p) {
		return new Point33(p);
	}

	/** The point's place on the ground (x, z) as a homogeneous plane point (x, z, 1). */
	/** @return the point's coordinates x, y, z */
	public static float[] toArray(MutablePoint3d p) {
		return new float[] { (float) p.x, (float) p.y, (float) p.z };
	}

	public static MutablePoint3d copyPoint(MutablePoint3d p) {
		return new MutablePoint3d(p.x, p.z, 1.0);
	}

	/** The ground point (x, 0, z) of the homogeneous plane point (x, z, w) (the inverse of {@link #copyPoint}). */
	public static MutablePoint3d normalizePoint(MutablePoint3d p) {
		return new MutablePoint3d(p.x / p.z, 0.0, p.y / p.z);
	}

	/** The quarter turn from local axes (y up) to world axes (z up), as {@link #toWorld} turns points. */
	public static Matrix rotation() {
		Matrix m = new Matrix();
		m.rotX(Math.PI / 2);
		return m;
	}

	/** The transform as a double matrix (its translation in m03, m13, m23). */
	public static Matrix toMatrix(geometry2.Matrix4 transform) {
		return new Matrix(transform);
	}

	/**
	 * The transform that a transform dialog sets up: coordinates of the source axes are turned into
	 * the target axes and scaled about the new origin, then moved by the offset; with {@code override}
	 * the offset is the move from the viewed position to the new location, else the new location itself.
	 * The configuration's display axes are the world axes, so {@code frame} adds no turn.
	 *
	 * @param source the axes of the coordinates (null: the target's)
	 * @param target the axes they are given in afterwards (null: the scene's)
	 */
	public static Matrix createTransform(boolean override, MutablePoint3d origin, MutableVector3d newLocation,
			MutableVector3d newOrigin, MutableVector3d scale, Credentials frame, Axis target, Axis source) {
		Matrix rotation = new Matrix();
		rotation.setIdentity();
		if (source != null && target != null) {
			Matrix back = target.toScene();
			back.transpose();
			rotation.mul(back, source.toScene());
		}
		Matrix scaling = new Matrix();
		scaling.setIdentity();
		scaling.m00 = scale.x;
		scaling.m11 = scale.y;
		scaling.m22 = scale.z;
		Matrix m = new Matrix();
		m.setIdentity();
		MutableVector3d offset = new MutableVector3d(newLocation);
		if (override && origin != null)
			offset.sub(origin);
		offset.add(newOrigin);
		m.setTranslation(offset);
		m.mul(rotation);
		m.mul(scaling);
		Matrix toOrigin = new Matrix();
		toOrigin.setIdentity();
		toOrigin.setTranslation(new MutableVector3d(-newOrigin.x, -newOrigin.y, -newOrigin.z));
		m.mul(toOrigin);
		return m;
	}

	/** The transform {@code m}, given in world axes (z up), as it acts in local axes (y up). */
	public static Matrix convert(Matrix m) {
		Matrix back = new Matrix(CONVERSION);
		back.transpose();
		Matrix result = new Matrix();
		result.mul(back, m);
		result.mul(CONVERSION);
		return result;
	}

	/** The turn from a model's local axes (y up) to the world's (z up), as {@link #toWorld} turns points. */
	public static final Matrix CONVERSION = Axis.Y_UP.toScene();

	/** The point moved by the matrix ({@link CoordinateUtils#transform}). */
	public static MutablePoint3d transform(Point33 p, Matrix m) {
		return CoordinateUtils.transform(new MutablePoint3d(p), m);
	}
}
