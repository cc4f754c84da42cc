package unnamed;

import geometry2.MutablePoint3d;

/**
 * A cylinder of the scene (a shape entity's round form): its axis from one end point to the other,
 * its radius and which of its two end faces are drawn. A detect/propagate run reports on it with
 * its slenderness ({@link #computeRatio(boolean)}).
 */
public class Task extends ClickEvent {
	private final Session2 session;
	private final Credentials credentials;
	private final MutablePoint3d start = new MutablePoint3d();
	private final MutablePoint3d end = new MutablePoint3d();
	private double radius;
	private boolean[] faceFlags = new boolean[2];

	public Task(Session2 session, Credentials credentials) {
		this.session = session;
		this.credentials = credentials;
	}

	/** Sets the axis from start to end and the radius. */
	public void setAxis(MutablePoint3d start, MutablePoint3d end, double radius) {
		this.start.set(start);
		this.end.set(end);
		this.radius = radius;
	}

	/** Which end faces (start, end) are drawn. */
	public void setFaceFlags(boolean[] faceFlags) {
		this.faceFlags = faceFlags.clone();
	}

	/** The length of the axis over the diameter, or over the radius when asked; 0 without a radius. */
	public double computeRatio(boolean overRadius) {
		return radius <= 0 ? 0 : start.distance(end) / (overRadius ? radius : 2 * radius);
	}

	/** The axis from start to end, of unit length when asked. */
	public geometry2.MutableVector3d getDirection(boolean normalized) {
		geometry2.MutableVector3d d = new geometry2.MutableVector3d(end.x - start.x, end.y - start.y, end.z - start.z);
		if (normalized && d.length() > 0)
			d.normalize();
		return d;
	}

	/** The box around the cylinder: its axis grown by the radius. */
	@Override
	public Bounds getBounds() {
		Bounds b = new Bounds();
		b.include(start);
		b.include(end);
		return b.expand(radius);
	}

	/** The ground the cylinder takes: its box. */
	public Bounds getFootprint() {
		return getBounds();
	}

	/** The cylinders that repeat an earlier one of the list: both ends (either way round) within the distance. */
	public static java.util.List<Task> findDuplicates(java.util.List<Task> tasks, double distance) {
		java.util.List<Task> kept = new java.util.ArrayList<>();
		java.util.List<Task> duplicates = new java.util.ArrayList<>();
		for (Task t : tasks) {
			boolean repeated = kept.stream().anyMatch(k -> (k.start.distance(t.start) <= distance && k.end.distance(t.end) <= distance)
					|| (k.start.distance(t.end) <= distance && k.end.distance(t.start) <= distance));
			(repeated ? duplicates : kept).add(t);
		}
		return duplicates;
	}

	/** A cylinder along the mean axis of the cylinders, of their mean radius. */
	static Task average(java.util.List<Task> tasks, Session2 session, Credentials credentials) {
		Task mean = new Task(session, credentials);
		for (Task t : tasks) {
			mean.start.add(t.start);
			mean.end.add(t.end);
			mean.radius += t.radius;
		}
		mean.start.scale(1.0 / tasks.size());
		mean.end.scale(1.0 / tasks.size());
		mean.radius /= tasks.size();
		return mean;
	}

	double getRadius() {
		return radius;
	}
}
