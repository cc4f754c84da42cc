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
}
