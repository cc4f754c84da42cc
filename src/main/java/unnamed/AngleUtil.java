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

public final class AngleUtil {

	private AngleUtil() {
	}

	public static double toRadians(double degrees) {
		return Math.toRadians(degrees);
	}

	public static boolean isRadians(String key) {
		return key != null && key.toLowerCase(Locale.ROOT).contains("angle");
	}

	public static double distance(Tuple3f a, Tuple3f b) {
		double dx = b.x - a.x, dy = b.y - a.y, dz = b.z - a.z;
		return Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	public static Material2 direction(Tuple3f a, Tuple3f b) {
		Material2 d = difference(a, b);
		if (distance(a, b) > 0)
			d.normalize();
		return d;
	}

	public static Material2 difference(Tuple3f a, Tuple3f b) {
		return new Material2(b.x - a.x, b.y - a.y, b.z - a.z);
	}

	public static Material2 cross(Tuple3f a, Tuple3f b) {
		return new Material2(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
	}

	public static double dot(Tuple3f a, Tuple3f b) {
		return (double) a.x * b.x + (double) a.y * b.y + (double) a.z * b.z;
	}

	public static Point33 offset(Tuple3f p, Tuple3f direction, double distance) {
		return new Point33((float) (p.x + distance * direction.x), (float) (p.y + distance * direction.y),
				(float) (p.z + distance * direction.z));
	}

	public static Point33 midpoint(Tuple3f a, Tuple3f b) {
		return new Point33(0.5F * (a.x + b.x), 0.5F * (a.y + b.y), 0.5F * (a.z + b.z));
	}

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

	public static MutableVector3d defaultU() {
		return new MutableVector3d(1, 0, 0);
	}

	public static MutableVector3d defaultV() {
		return new MutableVector3d(0, 1, 0);
	}

	public static MutablePoint3d translate(Tuple3d p, Tuple3f direction, double distance) {
		return new MutablePoint3d(p.x + distance * direction.x, p.y + distance * direction.y, p.z + distance * direction.z);
	}

	public static MutableVector3d difference(Tuple3d a, Tuple3d b) {
		return new MutableVector3d(b.x - a.x, b.y - a.y, b.z - a.z);
	}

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

	// The step from a to b
	public static geometry2.Direction3d subtract(MutablePoint3d a, MutablePoint3d b) {
		geometry2.Direction3d d = new geometry2.Direction3d();
		d.set(b.x - a.x, b.y - a.y, b.z - a.z);
		return d;
	}

	public static MutablePoint3d add(geometry2.Point3Source p, geometry2.Direction3d vector) {
		return new MutablePoint3d(p.getX() + vector.x, p.getY() + vector.y, p.getZ() + vector.z);
	}

	public static MutablePoint3d intersectPlane(Tuple3f planePoint, Tuple3d normal, Tuple3d linePoint, Tuple3d direction) {
		double denominator = normal.x * direction.x + normal.y * direction.y + normal.z * direction.z;
		if (Math.abs(denominator) < 1e-12)
			return null;
		double t = (normal.x * (planePoint.x - linePoint.x) + normal.y * (planePoint.y - linePoint.y)
				+ normal.z * (planePoint.z - linePoint.z)) / denominator;
		return new MutablePoint3d(linePoint.x + t * direction.x, linePoint.y + t * direction.y, linePoint.z + t * direction.z);
	}

	public static double distance(Tuple3d a, Tuple3d b) {
		double dx = b.x - a.x, dy = b.y - a.y, dz = b.z - a.z;
		return Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	public static MutableVector3d cross(Tuple3d a, Tuple3d b) {
		MutableVector3d c = new MutableVector3d();
		c.cross(new Vector3d(a), new Vector3d(b));
		return c;
	}

	public static MutablePoint3d midpoint(Tuple3d a, Tuple3d b) {
		return new MutablePoint3d((a.x + b.x) / 2, (a.y + b.y) / 2, (a.z + b.z) / 2);
	}

	public static final java.util.List<ObjectList> objectLists = new java.util.ArrayList<>();
	public static final unnamed.PropertyMap columnSettings = new unnamed.PropertyMap();
	public static String[] exportColumns = new String[0];
	public static String[] subtypeExportColumns = new String[0];
	public static Integer lowerLimit;
	public static Integer upperLimit;

	public static void init() {
		if (lowerLimit == null)
			lowerLimit = 0;
		if (upperLimit == null)
			upperLimit = 100;
	}

	public static String[] getColumns(String tabKey) {
		return new String[] { tabKey };
	}

	public static boolean isCountVisible(String tabKey) {
		return false;
	}

	public static int getSortColumn(String tabKey) {
		return 0;
	}

	public static java.util.ArrayList<String> getAliases(String tabKey) {
		return new java.util.ArrayList<>();
	}

	public static unnamed.PropertyMap getTabProperties(String tabKey) {
		return (unnamed.PropertyMap) columnSettings.computeIfAbsent(tabKey, k -> new unnamed.PropertyMap());
	}

	public static String getFilterTokens(String tabKey) {
		return null;
	}

	public static MutableVector3d direction(Tuple3d a, Tuple3d b) {
		MutableVector3d d = new MutableVector3d(b.x - a.x, b.y - a.y, b.z - a.z);
		if (d.length() > 0)
			d.normalize();
		return d;
	}

	public static boolean isAligned(Vector3d a, Vector3d b, double minCosine, boolean eitherWay) {
		double cos = a.dot(b) / (a.length() * b.length());
		return (eitherWay ? Math.abs(cos) : cos) >= minCosine;
	}

	public static MutableVector3d projectOntoPlane(Tuple3f vector, Tuple3d normal, boolean normalize) {
		Vector3d n = new Vector3d(normal);
		n.normalize();
		double along = vector.x * n.x + vector.y * n.y + vector.z * n.z;
		MutableVector3d v = new MutableVector3d(vector.x - along * n.x, vector.y - along * n.y, vector.z - along * n.z);
		if (normalize && v.length() > 0)
			v.normalize();
		return v;
	}

	public static MutablePoint3d mapPoint(Frame2 source, Frame2 target, Tuple3f point, Frame2 plane) {
		if (source == null || target == null)
			return null;
		MutablePoint3d local = source.pointToLocal(new MutablePoint3d(point.x, point.y, point.z));
		MutablePoint3d moved = target.toGlobal(local.x, local.y, local.z);
		if (plane == null)
			return moved;
		MutablePoint3d inPlane = plane.pointToLocal(moved);
		return plane.toGlobal(inPlane.x, inPlane.y, 0);
	}
}
