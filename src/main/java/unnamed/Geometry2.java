package unnamed;

import geometry2.Matrix;
import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;
import geometry2.Point33;

public final class Geometry2 {

	private Geometry2() {
	}

	public static MutableVector3d vectorFromInput(double x, double y, double z) {
		return new MutableVector3d(x, y, z);
	}

	public static MutablePoint3d pointFromInput(double x, double y, double z) {
		return new MutablePoint3d(x, y, z);
	}

	public static MutableVector3d vectorForTable(double x, double y, double z) {
		return new MutableVector3d(x, y, z);
	}

	public static void toWorld(Point33 p) {
		float y = p.y;
		p.y = -p.z;
		p.z = y;
	}

	public static void toLocal(Point33 p) {
		float z = p.z;
		p.z = -p.y;
		p.y = z;
	}

	public static Point33 copyPoint3(Point33 p) {
		return new Point33(p);
	}

	public static float[] toArray(MutablePoint3d p) {
		return new float[] { (float) p.x, (float) p.y, (float) p.z };
	}

	public static MutablePoint3d copyPoint(MutablePoint3d p) {
		return new MutablePoint3d(p.x, p.z, 1.0);
	}

	public static MutablePoint3d normalizePoint(MutablePoint3d p) {
		return new MutablePoint3d(p.x / p.z, 0.0, p.y / p.z);
	}

	public static Matrix rotation() {
		Matrix m = new Matrix();
		m.rotX(Math.PI / 2);
		return m;
	}

	public static Matrix toMatrix(geometry2.Matrix4 transform) {
		return new Matrix(transform);
	}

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

	public static Matrix convert(Matrix m) {
		Matrix back = new Matrix(CONVERSION);
		back.transpose();
		Matrix result = new Matrix();
		result.mul(back, m);
		result.mul(CONVERSION);
		return result;
	}

	public static final Matrix CONVERSION = Axis.Y_UP.toScene();

	public static MutablePoint3d transform(Point33 p, Matrix m) {
		return CoordinateUtils.transform(new MutablePoint3d(p), m);
	}
}
