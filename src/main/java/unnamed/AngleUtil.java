package unnamed;

import java.util.Locale;

import geometry2.Material2;
import geometry2.Matrix;
import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;
import geometry2.Point33;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;
import org.jogamp.vecmath.Vector3d;

/**
 * Vector helpers of the scene: distances, directions, midpoints, products and the unit axes.
 */
public final class AngleUtil {

	private AngleUtil() {
	}

	/** Whether the parameter named by the key holds an angle (in radians). */
	public static boolean isRadians(String key) {
		return key != null && key.toLowerCase(Locale.ROOT).contains("angle");
	}

	public static double distance(Tuple3f a, Tuple3f b) {
		double dx = b.x - a.x, dy = b.y - a.y, dz = b.z - a.z;
		return Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	/** The unit vector from a to b. */
	public static Material2 direction(Tuple3f a, Tuple3f b) {
		Material2 d = difference(a, b);
		d.normalize();
		return d;
	}

	/** The vector from a to b. */
	public static Material2 difference(Tuple3f a, Tuple3f b) {
		return new Material2(b.x - a.x, b.y - a.y, b.z - a.z);
	}

	public static Material2 cross(Tuple3f a, Tuple3f b) {
		return new Material2(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
	}

	public static double dot(Tuple3f a, Tuple3f b) {
		return (double) a.x * b.x + (double) a.y * b.y + (double) a.z * b.z;
	}

	/** The point p moved by distance along the direction. */
	public static Point33 offset(Tuple3f p, Tuple3f direction, double distance) {
		return new Point33((float) (p.x + distance * direction.x), (float) (p.y + distance * direction.y),
				(float) (p.z + distance * direction.z));
	}

	public static Point33 midpoint(Tuple3f a, Tuple3f b) {
		return new Point33(0.5F * (a.x + b.x), 0.5F * (a.y + b.y), 0.5F * (a.z + b.z));
	}

	/**
	 * The point of the line (linePoint, lineDirection) nearest to the ray (rayPoint, rayDirection);
	 * parallel lines give linePoint. With clamp the point is kept on the ray's side (t >= 0 on the line).
	 */
	public static MutablePoint3d closestOnLine(Tuple3d rayPoint, Tuple3d rayDirection, Tuple3f linePoint,
			Tuple3f lineDirection, boolean clamp) {
		Vector3d d1 = new Vector3d(lineDirection.x, lineDirection.y, lineDirection.z);
		Vector3d d2 = new Vector3d(rayDirection);
		Vector3d r = new Vector3d(linePoint.x - rayPoint.x, linePoint.y - rayPoint.y, linePoint.z - rayPoint.z);
		double a = d1.dot(d1), b = d1.dot(d2), c = d2.dot(d2), d = d1.dot(r), e = d2.dot(r);
		double denom = a * c - b * b;
		double t = Math.abs(denom) < 1e-12 ? 0.0 : (b * e - c * d) / denom;
		if (clamp && t < 0)
			t = 0;
		return new MutablePoint3d(linePoint.x + t * d1.x, linePoint.y + t * d1.y, linePoint.z + t * d1.z);
	}

	public static Material2 unitX() {
		return new Material2(1F, 0F, 0F);
	}

	public static Material2 unitY() {
		return new Material2(0F, 1F, 0F);
	}

	public static Material2 unitZ() {
		return new Material2(0F, 0F, 1F);
	}

	/** The default first axis of a frame: x. */
	public static MutableVector3d defaultU() {
		return new MutableVector3d(1, 0, 0);
	}

	/** The default second axis of a frame: y. */
	public static MutableVector3d defaultV() {
		return new MutableVector3d(0, 1, 0);
	}

	/** The point p moved by distance along the direction. */
	public static MutablePoint3d translate(Tuple3d p, Tuple3f direction, double distance) {
		return new MutablePoint3d(p.x + distance * direction.x, p.y + distance * direction.y, p.z + distance * direction.z);
	}

	/** The vector from a to b. */
	public static MutableVector3d difference(Tuple3d a, Tuple3d b) {
		return new MutableVector3d(b.x - a.x, b.y - a.y, b.z - a.z);
	}

	/**
	 * The rotation into the camera space of an eye looking along the direction with the up
	 * direction: the eye goes to the origin, the camera looks down -z, with y up.
	 */
	public static Matrix lookAt(Tuple3d eye, Tuple3d up, Tuple3d direction) {
		MutableVector3d back = new MutableVector3d(-direction.x, -direction.y, -direction.z);
		back.normalize();
		MutableVector3d right = new MutableVector3d();
		right.cross(new MutableVector3d(up), back);
		right.normalize();
		MutableVector3d trueUp = new MutableVector3d();
		trueUp.cross(back, right);
		Matrix m = new Matrix();
		m.setIdentity();
		m.setRow(0, right.x, right.y, right.z, 0);
		m.setRow(1, trueUp.x, trueUp.y, trueUp.z, 0);
		m.setRow(2, back.x, back.y, back.z, 0);
		m.m03 = -(right.x * eye.x + right.y * eye.y + right.z * eye.z);
		m.m13 = -(trueUp.x * eye.x + trueUp.y * eye.y + trueUp.z * eye.z);
		m.m23 = -(back.x * eye.x + back.y * eye.y + back.z * eye.z);
		return m;
	}

	/** The unit vector from a to b (zero when they meet). */
	public static MutableVector3d direction(Tuple3d a, Tuple3d b) {
		MutableVector3d d = new MutableVector3d(b.x - a.x, b.y - a.y, b.z - a.z);
		if (d.length() > 0)
			d.normalize();
		return d;
	}

	/**
	 * Whether the two directions are aligned: the cosine of the angle between them at least
	 * {@code minCosine}; with {@code eitherWay}, opposite directions count too.
	 */
	public static boolean isAligned(Vector3d a, Vector3d b, double minCosine, boolean eitherWay) {
		double cos = a.dot(b) / (a.length() * b.length());
		return (eitherWay ? Math.abs(cos) : cos) >= minCosine;
	}
}
