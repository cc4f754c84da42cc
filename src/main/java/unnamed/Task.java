package unnamed;

import geometry2.MutablePoint3d;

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

	public void setAxis(MutablePoint3d start, MutablePoint3d end, double radius) {
		this.start.set(start);
		this.end.set(end);
		this.radius = radius;
	}

	public void setFaceFlags(boolean[] faceFlags) {
		this.faceFlags = faceFlags.clone();
	}

	public double computeRatio(boolean overRadius) {
		return radius <= 0 ? 0 : start.distance(end) / (overRadius ? radius : 2 * radius);
	}

	public geometry2.MutableVector3d getDirection(boolean normalized) {
		geometry2.MutableVector3d d = new geometry2.MutableVector3d(end.x - start.x, end.y - start.y, end.z - start.z);
		if (normalized && d.length() > 0)
			d.normalize();
		return d;
	}

	@Override
	public Bounds getBounds() {
		Bounds b = new Bounds();
		b.include(start);
		b.include(end);
		return b.expand(radius);
	}

	public Bounds getFootprint() {
		return getBounds();
	}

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

	@Override
	public double distanceTo(double x, double y, double z) {
		geometry2.MutableVector3d axis = getDirection(true);
		double length = start.distance(end);
		double px = x - start.x, py = y - start.y, pz = z - start.z;
		double along = px * axis.x + py * axis.y + pz * axis.z;
		double across = Math.sqrt(Math.max(0, px * px + py * py + pz * pz - along * along)) - radius;
		double beyond = Math.max(-along, along - length);
		if (beyond <= 0)
			return across <= 0 ? Math.max(across, beyond) : across;
		return across <= 0 ? beyond : Math.hypot(across, beyond);
	}

	@Override
	public MutableVertex intersect(MutablePoint3d origin, geometry2.MutableVector3d direction) {
		geometry2.MutableVector3d axis = getDirection(true);
		geometry2.MutableVector3d d = new geometry2.MutableVector3d(direction);
		d.normalize();
		geometry2.MutableVector3d o = new geometry2.MutableVector3d(origin.x - start.x, origin.y - start.y, origin.z - start.z);
		double da = d.dot(axis), oa = o.dot(axis);
		double a = 1 - da * da, b = o.dot(d) - oa * da, c = o.dot(o) - oa * oa - radius * radius;
		double disc = b * b - a * c;
		if (a < 1e-12 || disc < 0)
			return null;
		for (double t : new double[] { (-b - Math.sqrt(disc)) / a, (-b + Math.sqrt(disc)) / a }) {
			double along = oa + t * da;
			if (t >= 0 && along >= 0 && along <= start.distance(end)) {
				PackedVertex hit = new PackedVertex();
				hit.setPosition((float) (origin.x + t * d.x), (float) (origin.y + t * d.y), (float) (origin.z + t * d.z));
				return hit;
			}
		}
		return null;
	}

	@Override
	public Solver.Rendering createNode(ScreenComponent view, Board owner) {
		geometry2.MutableVector3d axis = getDirection(true);
		org.jogamp.vecmath.Vector3d y = new org.jogamp.vecmath.Vector3d(0, 1, 0), turn = new org.jogamp.vecmath.Vector3d();
		turn.cross(y, axis);
		double angle = Math.acos(Math.max(-1, Math.min(1, y.dot(axis))));
		if (turn.length() < 1e-9)
			turn.set(1, 0, 0);
		geometry2.Matrix4 m = new geometry2.Matrix4();
		m.set(new org.jogamp.vecmath.AxisAngle4f(new org.jogamp.vecmath.Vector3f(turn), (float) angle));
		m.setTranslation(new org.jogamp.vecmath.Vector3f((float) (start.x + end.x) / 2, (float) (start.y + end.y) / 2, (float) (start.z + end.z) / 2));
		SceneNode node = new SceneNode(m);
		org.jogamp.java3d.Appearance appearance = new org.jogamp.java3d.Appearance();
		java.awt.Color color = getColor() != null ? getColor() : java.awt.Color.LIGHT_GRAY;
		appearance.setColoringAttributes(new org.jogamp.java3d.ColoringAttributes(new org.jogamp.vecmath.Color3f(color.getRGBColorComponents(null)),
				org.jogamp.java3d.ColoringAttributes.NICEST));
		node.addChild(new org.jogamp.java3d.utils.geometry.Cylinder((float) radius, (float) start.distance(end), appearance));
		return new Solver.Rendering(node);
	}
}
