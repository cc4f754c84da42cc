package unnamed;

import java.util.ArrayList;
import java.util.List;

import geometry2.MutablePoint3d;
import geometry2.Point33;

/**
 * A sphere of the scene (a fitted target or a search shell): its centre and radius, the values
 * of its fit and the instance it was attached to.
 */
public class Solver extends Board implements Component2 {

	private final MutablePoint3d center = new MutablePoint3d();
	private double radius;
	private Instance instance;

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
		this.instance = instance;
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

	private void changed(boolean notify) {
		if (notify) fireEvent(EventType.STRUCTURE_MODIFIED, false);
	}

	private static double sq(double v) {
		return v * v;
	}
}
