package unnamed;

import java.util.ArrayList;
import java.util.List;

import geometry2.Material2;
import geometry2.Matrix;
import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;
import geometry2.Point33;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;
import org.jogamp.vecmath.Vector3d;

public class Frame2 {

	private final MutablePoint3d origin = new MutablePoint3d();
	private final MutableVector3d x = new MutableVector3d(1, 0, 0);
	private final MutableVector3d y = new MutableVector3d(0, 1, 0);
	private final MutableVector3d z = new MutableVector3d(0, 0, 1);

	public Frame2() {
	}

	public Frame2(Frame2 other) {
		origin.set(other.origin);
		x.set(other.x);
		y.set(other.y);
		z.set(other.z);
	}

	public void setOrigin(Tuple3d point) {
		origin.set(point);
	}

	public void moveOrigin(Tuple3d point) {
		origin.set(point);
	}

	public void setAxes(MutableVector3d u, MutableVector3d v, boolean keepU, boolean keepV) {
		x.normalize(u);
		z.cross(x, v);
		z.normalize();
		y.cross(z, x);
	}

	public void flip() {
		x.negate();
		z.negate();
	}

	public Point33 getOrigin() {
		return new Point33(origin);
	}

	public MutablePoint3d getCenter() {
		return new MutablePoint3d(origin);
	}

	public Material2 getU() {
		return new Material2(x);
	}

	public Material2 getV() {
		return new Material2(y);
	}

	public Material2 getW() {
		return new Material2(z);
	}

	public Material2 getXAxis() {
		return getU();
	}

	public Material2 getYAxis() {
		return getV();
	}

	public Material2 getZAxis() {
		return getW();
	}

	public MutableVector3d getPrimaryAxis() {
		return new MutableVector3d(x);
	}

	public MutableVector3d getSecondaryAxis() {
		return new MutableVector3d(y);
	}

	public MutableVector3d getTertiaryAxis() {
		return new MutableVector3d(z);
	}

	public MutableVector3d getNormal() {
		return new MutableVector3d(z);
	}

	public MutableVector3d getNormalVector() {
		return getNormal();
	}

	public MutablePoint3d toGlobal(double u, double v, double w) {
		return new MutablePoint3d(origin.x + u * x.x + v * y.x + w * z.x, origin.y + u * x.y + v * y.y + w * z.y,
				origin.z + u * x.z + v * y.z + w * z.z);
	}

	public Point33 toWorld(float u, float v, float w) {
		return new Point33(toGlobal(u, v, w));
	}

	public Point33 transformPoint(Point33 local) {
		return new Point33(toGlobal(local.x, local.y, local.z));
	}

	public MutableVector3d vectorToWorld(double u, double v, double w) {
		return new MutableVector3d(u * x.x + v * y.x + w * z.x, u * x.y + v * y.y + w * z.y, u * x.z + v * y.z + w * z.z);
	}

	public MutableVector3d toLocalVector(double vx, double vy, double vz) {
		Vector3d v = new Vector3d(vx, vy, vz);
		return new MutableVector3d(v.dot(x), v.dot(y), v.dot(z));
	}

	public MutablePoint3d pointToLocal(MutablePoint3d p) {
		MutableVector3d l = toLocalVector(p.x - origin.x, p.y - origin.y, p.z - origin.z);
		return new MutablePoint3d(l.x, l.y, l.z);
	}

	public double localX(double px, double py, double pz) {
		return toLocalVector(px - origin.x, py - origin.y, pz - origin.z).x;
	}

	public double localY(double px, double py, double pz) {
		return toLocalVector(px - origin.x, py - origin.y, pz - origin.z).y;
	}

	public List<Point33> cornerPoints(double u, double v, double w, double width, double height) {
		List<Point33> corners = new ArrayList<>();
		corners.add(new Point33(toGlobal(u, v, w)));
		corners.add(new Point33(toGlobal(u + width, v, w)));
		corners.add(new Point33(toGlobal(u + width, v + height, w)));
		corners.add(new Point33(toGlobal(u, v + height, w)));
		return corners;
	}

	public Matrix getMatrix() {
		Matrix m = new Matrix();
		m.setIdentity();
		m.setColumn(0, x.x, x.y, x.z, 0);
		m.setColumn(1, y.x, y.y, y.z, 0);
		m.setColumn(2, z.x, z.y, z.z, 0);
		m.setColumn(3, origin.x, origin.y, origin.z, 1);
		return m;
	}

	public void setMatrix(Matrix m) {
		origin.set(m.m03, m.m13, m.m23);
		x.set(m.m00, m.m10, m.m20);
		y.set(m.m01, m.m11, m.m21);
		z.set(m.m02, m.m12, m.m22);
		x.normalize();
		y.normalize();
		z.normalize();
	}

	public Frame2(geometry2.Matrix4 m) {
		setMatrix(new Matrix(m));
	}

	public geometry2.Matrix4 toMatrix() {
		return new geometry2.Matrix4(getMatrix());
	}

	public String toInfoString() {
		StringBuilder b = new StringBuilder();
		for (double d : new double[] { origin.x, origin.y, origin.z, x.x, x.y, x.z, y.x, y.y, y.z, z.x, z.y, z.z })
			b.append(b.length() == 0 ? "" : " ").append(d);
		return b.toString();
	}

	public void parse(String text) {
		String[] v = text.trim().split("\\s+");
		double[] d = new double[12];
		for (int i = 0; i < 12; i++)
			d[i] = Double.parseDouble(v[i]);
		origin.set(d[0], d[1], d[2]);
		x.set(d[3], d[4], d[5]);
		y.set(d[6], d[7], d[8]);
		z.set(d[9], d[10], d[11]);
	}

	public Frame2 alignedTo(Tuple3f point, Tuple3d normal) {
		Frame2 f = new Frame2();
		f.origin.set(point);
		MutableVector3d n = new MutableVector3d(normal);
		n.normalize();
		MutableVector3d u = new MutableVector3d(x);
		if (Math.abs(u.dot(n)) > 0.9999)
			u.set(y);
		u.scaleAdd(-u.dot(n), n, u);
		MutableVector3d v = new MutableVector3d();
		v.cross(n, u);
		f.setAxes(u, v, false, false);
		return f;
	}

	public double offsetTo(Tuple3d p) {
		return toLocalVector(p.x - origin.x, p.y - origin.y, p.z - origin.z).z;
	}

	public void setOrigin(org.jogamp.vecmath.Tuple3f point) {
		origin.set(point);
	}

	public void setAxes(org.jogamp.vecmath.Vector3f u, org.jogamp.vecmath.Vector3f v, boolean keepU, boolean keepV) {
		setAxes(new MutableVector3d(u), new MutableVector3d(v), keepU, keepV);
	}

	public Point33 pointToLocal(Point33 p) {
		return new Point33(pointToLocal(new MutablePoint3d(p)));
	}

	public double lengthOf(double vx, double vy, double vz) {
		MutableVector3d l = toLocalVector(vx, vy, vz);
		return Math.hypot(l.x, l.y);
	}

	public boolean isAligned(Frame2 other, double distance, double angleTolerance) {
		return Math.abs(offsetTo(other.origin)) <= distance && AngleUtil.isAligned(z, other.z, 1 - angleTolerance, true);
	}
}
