package unnamed;

import java.util.List;

import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;
import geometry2.Point33;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

public class Bounds {

	private double minX = Double.POSITIVE_INFINITY, minY = Double.POSITIVE_INFINITY, minZ = Double.POSITIVE_INFINITY;
	private double maxX = Double.NEGATIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY, maxZ = Double.NEGATIVE_INFINITY;
	private Frame2 frame = new Frame2();

	public Bounds() {
	}

	public Bounds(Frame2 frame) {
		this.frame = frame;
		pointsToLocal = true;
	}

	private boolean pointsToLocal;

	public static Bounds of(List<? extends Tuple3f> points) {
		Bounds bounds = new Bounds();
		if (points != null)
			bounds.add(points);
		return bounds;
	}

	public static Bounds of(Frame2 shape, Frame2 base, double width, double height) {
		Bounds bounds = new Bounds(base);
		if (shape != null)
			bounds.add(shape.cornerPoints(-width / 2, -height / 2, 0, width, height));
		return bounds;
	}

	public Bounds(Bounds other) {
		minX = other.minX;
		minY = other.minY;
		minZ = other.minZ;
		maxX = other.maxX;
		maxY = other.maxY;
		maxZ = other.maxZ;
		frame = new Frame2(other.frame);
		pointsToLocal = other.pointsToLocal;
		angles.set(other.angles.x, other.angles.y, other.angles.z);
	}

	public boolean isValid() {
		return minX <= maxX && minY <= maxY && minZ <= maxZ;
	}

	public static boolean isValid(Bounds b) {
		return b != null && b.isValid();
	}

	public static boolean isUsable(Bounds b) {
		return isValid(b) && Double.isFinite(b.minX + b.minY + b.minZ + b.maxX + b.maxY + b.maxZ);
	}

	public boolean hasPoints() {
		return isValid();
	}

	public void extend(double x, double y, double z) {
		minX = Math.min(minX, x);
		minY = Math.min(minY, y);
		minZ = Math.min(minZ, z);
		maxX = Math.max(maxX, x);
		maxY = Math.max(maxY, y);
		maxZ = Math.max(maxZ, z);
	}

	public void include(Tuple3f p) {
		extend(p.x, p.y, p.z);
	}

	public void include(Tuple3d p) {
		extend(p.x, p.y, p.z);
	}

	public void include(Bounds other) {
		if (isValid(other)) {
			extend(other.minX, other.minY, other.minZ);
			extend(other.maxX, other.maxY, other.maxZ);
		}
	}

	public void add(Tuple3d p) {
		include(p);
	}

	public void add(geometry2.Point3Source p) {
		extend(p.getX(), p.getY(), p.getZ());
	}

	public void add(List<? extends Tuple3f> points) {
		for (Tuple3f p : points)
			if (pointsToLocal)
				include(frame.pointToLocal(new MutablePoint3d(p)));
			else
				include(p);
	}

	public double getSizeX() {
		return maxX - minX;
	}

	public double getSizeY() {
		return maxY - minY;
	}

	public double getSizeZ() {
		return maxZ - minZ;
	}

	public double getHalfWidth() {
		return getSizeX() / 2;
	}

	public double getHalfHeight() {
		return getSizeY() / 2;
	}

	public Point33 getMin() {
		return new Point33((float) minX, (float) minY, (float) minZ);
	}

	public Point33 getMax() {
		return new Point33((float) maxX, (float) maxY, (float) maxZ);
	}

	public MutablePoint3d getCenter() {
		return new MutablePoint3d((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2);
	}

	public Frame2 getFrame() {
		return frame;
	}

	public void ensureMinSize(double size) {
		if (getSizeX() < size) {
			double c = (minX + maxX) / 2;
			minX = c - size / 2;
			maxX = c + size / 2;
		}
		if (getSizeY() < size) {
			double c = (minY + maxY) / 2;
			minY = c - size / 2;
			maxY = c + size / 2;
		}
		if (getSizeZ() < size) {
			double c = (minZ + maxZ) / 2;
			minZ = c - size / 2;
			maxZ = c + size / 2;
		}
	}

	public Point33 getCorner(int i, boolean inWorld) {
		double x = (i % 4 == 2 || i % 4 == 3) ? maxX : minX;
		double z = (i % 4 == 1 || i % 4 == 2) ? maxZ : minZ;
		double y = i < 4 ? minY : maxY;
		Point33 p = new Point33((float) x, (float) y, (float) z);
		return inWorld ? frame.transformPoint(p) : p;
	}

	public Point33[] getCorners(boolean inWorld) {
		Point33[] corners = new Point33[8];
		for (int i = 0; i < 8; i++)
			corners[i] = getCorner(i, inWorld);
		return corners;
	}

	public boolean contains(double x, double y, double z) {
		return x >= minX && x <= maxX && y >= minY && y <= maxY && z >= minZ && z <= maxZ;
	}

	public double distanceTo(double x, double y, double z) {
		double dx = Math.max(0, Math.max(minX - x, x - maxX));
		double dy = Math.max(0, Math.max(minY - y, y - maxY));
		double dz = Math.max(0, Math.max(minZ - z, z - maxZ));
		return Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	public RayHit intersectRay(MutablePoint3d from, MutableVector3d direction) {
		double tMin = 0, tMax = Double.POSITIVE_INFINITY;
		double[] o = { from.x, from.y, from.z }, d = { direction.x, direction.y, direction.z };
		double[] lo = { minX, minY, minZ }, hi = { maxX, maxY, maxZ };
		for (int k = 0; k < 3; k++) {
			if (Math.abs(d[k]) < 1e-15) {
				if (o[k] < lo[k] || o[k] > hi[k])
					return null;
				continue;
			}
			double t1 = (lo[k] - o[k]) / d[k], t2 = (hi[k] - o[k]) / d[k];
			tMin = Math.max(tMin, Math.min(t1, t2));
			tMax = Math.min(tMax, Math.max(t1, t2));
			if (tMin > tMax)
				return null;
		}
		return new RayHit(new MutablePoint3d(o[0] + tMin * d[0], o[1] + tMin * d[1], o[2] + tMin * d[2]), tMin);
	}

	public void addAll(List<Candidate> points) {
		for (Candidate c : points)
			extend(c.getX(), c.getY(), c.getZ());
	}

	public void setImage(Bounds other) {
		minX = minY = minZ = Double.POSITIVE_INFINITY;
		maxX = maxY = maxZ = Double.NEGATIVE_INFINITY;
		if (other != null)
			include(other);
	}

	public MutablePoint3d getAnchor() {
		return new MutablePoint3d(minX, minY, minZ);
	}

	private final MutableVector3d angles = new MutableVector3d();

	public void setOffset(double x, double y, double z) {
		frame.setOrigin(new MutablePoint3d(x, y, z));
	}

	public void setRotation(double x, double y, double z) {
		angles.set(x, y, z);
		double a = Math.toRadians(x), b = Math.toRadians(y), c = Math.toRadians(z);
		double ca = Math.cos(a), sa = Math.sin(a), cb = Math.cos(b), sb = Math.sin(b), cc = Math.cos(c), sc = Math.sin(c);
		// the first two columns of Rz * Ry * Rx
		frame.setAxes(new MutableVector3d(cc * cb, sc * cb, -sb),
				new MutableVector3d(cc * sb * sa - sc * ca, sc * sb * sa + cc * ca, cb * sa), false, false);
	}

	public Point33 getOrigin() {
		return frame.getOrigin();
	}

	public MutableVector3d getAngles() {
		return new MutableVector3d(angles);
	}

	public boolean isEnabled() {
		Point33 o = getOrigin();
		return o.x != 0 || o.y != 0 || o.z != 0 || angles.x != 0 || angles.y != 0 || angles.z != 0;
	}

	public Bounds expand(double amount) {
		Bounds b = new Bounds();
		b.frame = new Frame2(frame);
		if (isValid()) {
			b.extend(getMin().x - amount, getMin().y - amount, getMin().z - amount);
			b.extend(getMax().x + amount, getMax().y + amount, getMax().z + amount);
		}
		return b;
	}

	public boolean contains(ClickEvent e) {
		MutablePoint3d c = e.getBounds().getCenter();
		return e.getBounds().isValid() && contains(c.x, c.y, c.z);
	}
}
