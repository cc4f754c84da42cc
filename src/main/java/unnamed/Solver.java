package unnamed;

import java.util.ArrayList;
import java.util.List;

import geometry2.Matrix4;
import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;
import geometry2.Point33;
import geometry2.Point3Source;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.TransparencyAttributes;
import org.jogamp.java3d.utils.geometry.Sphere;

public class Solver extends Board implements Component2 {

	private final MutablePoint3d center = new MutablePoint3d();
	private double radius;
	private float opacity = 1F;

	public static class Rendering {
		public final SceneNode node;

		Rendering(SceneNode node) {
			this.node = node;
		}
	}

	public Solver(Session2 session, Credentials credentials) {
		super(session, credentials);
	}

	public void configure(MutablePoint3d center, Credentials credentials, boolean notify) {
		this.center.set(center);
		this.credentials = credentials;
		changed(notify);
	}

	public void setScale(double radius, boolean notify) {
		this.radius = radius;
		changed(notify);
	}

	public void setName(String name, boolean notify) {
		this.name = name;
		changed(notify);
	}

	public void setFlag(boolean placed, boolean notify) {
		this.placed = placed;
		changed(notify);
	}

	public void prepare() {
		width = height = depth = 2 * radius;
		nodeCache = new ArrayList<>();
		for (int axis = 0; axis < 3; axis++) {
			for (int sign = -1; sign <= 1; sign += 2) {
				double[] p = { center.x, center.y, center.z };
				p[axis] += sign * radius;
				nodeCache.add(new Point33((float) p[0], (float) p[1], (float) p[2]));
			}
		}
		ready = true;
	}

	public Environment solve(List<?> points, Object filter, boolean notify, int start) {
		double sum = 0;
		int count = 0;
		for (Object o : points.subList(Math.min(start, points.size()), points.size())) {
			Candidate c = (Candidate) o;
			double d = Math.sqrt(sq(c.getX() - center.x) + sq(c.getY() - center.y) + sq(c.getZ() - center.z)) - radius;
			if (Math.abs(d) <= 0.1 * radius) {
				sum += d * d;
				count++;
			}
		}
		return count == 0 ? null : new Environment(Math.sqrt(sum / count), count);
	}

	public void setParam(String key, String value, boolean notify) {
		values.put(key, value);
		changed(notify);
	}

	public String getResultKey() {
		return name;
	}

	public boolean contains(Point33 point) {
		return Math.sqrt(sq(point.x - center.x) + sq(point.y - center.y) + sq(point.z - center.z)) <= radius;
	}

	public void attach(Instance instance, String name) {
		if (name != null) this.name = name;
		fireEvent(EventType.STRUCTURE_MODIFIED, false);
	}

	public double getScore(boolean display) {
		return radius;
	}

	public double getStepX() {
		return 2 * Math.PI * radius / 32;
	}

	public double getStepY() {
		return Math.PI * radius / 16;
	}

	public void setPosition(Point3Source position, boolean notify) {
		center.set(position.getX(), position.getY(), position.getZ());
		changed(notify);
	}

	public void setOpacity(float opacity, boolean notify) {
		this.opacity = opacity;
		changed(notify);
	}

	public void setColor(java.awt.Color color, boolean notify, boolean repeatable) {
		this.color = color;
		changed(notify);
	}

	public Rendering createNode(ScreenComponent view, Board owner) {
		Matrix4 m = new Matrix4();
		m.setIdentity();
		m.setTranslation(new org.jogamp.vecmath.Vector3f((float) center.x, (float) center.y, (float) center.z));
		SceneNode node = new SceneNode(m);
		Appearance appearance = new Appearance();
		appearance.setColoringAttributes(new ColoringAttributes(new org.jogamp.vecmath.Color3f(color.getRGBColorComponents(null)),
				ColoringAttributes.NICEST));
		if (opacity < 1F)
			appearance.setTransparencyAttributes(new TransparencyAttributes(TransparencyAttributes.BLENDED, 1F - opacity));
		node.addChild(new Sphere((float) radius, appearance));
		return new Rendering(node);
	}

	@Override
	public double distanceTo(double x, double y, double z) {
		return Math.sqrt(sq(x - center.x) + sq(y - center.y) + sq(z - center.z)) - radius;
	}

	public List<MutablePoint3d> getNearbyPoints(MutablePoint3d point) {
		List<MutablePoint3d> points = new ArrayList<>();
		points.add(new MutablePoint3d(center));
		return points;
	}

	@Override
	public MutableVertex intersect(MutablePoint3d origin, MutableVector3d direction) {
		MutableVector3d d = new MutableVector3d(direction);
		d.normalize();
		double ox = origin.x - center.x, oy = origin.y - center.y, oz = origin.z - center.z;
		double b = ox * d.x + oy * d.y + oz * d.z;
		double disc = b * b - (ox * ox + oy * oy + oz * oz - radius * radius);
		if (disc < 0)
			return null;
		double t = -b - Math.sqrt(disc);
		if (t < 0)
			t = -b + Math.sqrt(disc);
		if (t < 0)
			return null;
		PackedVertex hit = new PackedVertex();
		hit.setPosition((float) (origin.x + t * d.x), (float) (origin.y + t * d.y), (float) (origin.z + t * d.z));
		return hit;
	}

	private void changed(boolean notify) {
		if (notify) fireEvent(EventType.STRUCTURE_MODIFIED, false);
	}

	private static double sq(double v) {
		return v * v;
	}
}
