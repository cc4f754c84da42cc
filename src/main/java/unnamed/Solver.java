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

/**
 * A sphere of the scene (a fitted target or a search shell, or a board's handle): its centre and
 * radius and the values of its fit; drawn in its colour and
 * opacity, and picked where a ray meets it.
 */
public class Solver extends Board implements Component2 {

	private final MutablePoint3d center = new MutablePoint3d();
	private double radius;
	private float opacity = 1F;

	/** The scene node of a sphere, made for one view. */
	public static class Rendering {
		public final SceneNode node;

		Rendering(SceneNode node) {
			this.node = node;
		}
	}

	public Solver(Session2 session, Credentials credentials) {
		super(session, credentials);
	}

	/** Places the sphere's centre, in the credentials' scene. */
	public void configure(MutablePoint3d center, Credentials credentials, boolean notify) {
		this.center.set(center);
		this.credentials = credentials;
		changed(notify);
	}

	/** Sets the radius. */
	public void setScale(double radius, boolean notify) {
		this.radius = radius;
		changed(notify);
	}

	public void setName(String name, boolean notify) {
		this.name = name;
		changed(notify);
	}

	/** Marks the sphere as placed (a result, not a helper shell). */
	public void setFlag(boolean placed, boolean notify) {
		this.placed = placed;
		changed(notify);
	}

	/** Builds the sphere's size and nodes (its six poles) from centre and radius; it is ready then. */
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

	/**
	 * How well the sphere fits the points (Candidates) that lie near its surface, within a tenth of
	 * its radius: the root mean square of their distances to the surface; null when none lies there.
	 */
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

	/** Keeps a value of the fit under the key. */
	public void setParam(String key, String value, boolean notify) {
		values.put(key, value);
		changed(notify);
	}

	/** The key the sphere's results are kept under: its name. */
	public String getResultKey() {
		return name;
	}

	/** Whether the point lies inside the sphere. */
	public boolean contains(Point33 point) {
		return Math.sqrt(sq(point.x - center.x) + sq(point.y - center.y) + sq(point.z - center.z)) <= radius;
	}

	/** Attaches the sphere to the instance, renamed when a name is given. */
	public void attach(Instance instance, String name) {
		if (name != null) this.name = name;
		fireEvent(EventType.STRUCTURE_MODIFIED, false);
	}

	/** The radius (the score of a fitted target). */
	public double getScore(boolean display) {
		return radius;
	}

	/** The spacing of the sphere's samples around its equator (32 segments). */
	public double getStepX() {
		return 2 * Math.PI * radius / 32;
	}

	/** The spacing of the sphere's samples along a meridian (16 rings). */
	public double getStepY() {
		return Math.PI * radius / 16;
	}

	/** Places the sphere's centre. */
	public void setPosition(Point3Source position, boolean notify) {
		center.set(position.getX(), position.getY(), position.getZ());
		changed(notify);
	}

	public void setOpacity(float opacity, boolean notify) {
		this.opacity = opacity;
		changed(notify);
	}

	/** @param repeatable not needed here */
	public void setColor(java.awt.Color color, boolean notify, boolean repeatable) {
		this.color = color;
		changed(notify);
	}

	/** The sphere's node for the view: the sphere in its colour and opacity, moved to its centre. */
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

	/** How far the point lies from the sphere's surface (negative inside). */
	@Override
	public double distanceTo(double x, double y, double z) {
		return Math.sqrt(sq(x - center.x) + sq(y - center.y) + sq(z - center.z)) - radius;
	}

	/** The points that a point near the sphere snaps to: its centre. */
	public List<MutablePoint3d> getNearbyPoints(MutablePoint3d point) {
		List<MutablePoint3d> points = new ArrayList<>();
		points.add(new MutablePoint3d(center));
		return points;
	}

	/** Where the ray first meets the sphere, or null when it misses it. */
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
