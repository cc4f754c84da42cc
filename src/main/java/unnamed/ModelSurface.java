package unnamed;

import java.util.ArrayList;
import java.util.List;

import geometry2.Matrix4;
import geometry2.Point33;

import org.jogamp.vecmath.Tuple3f;

public class ModelSurface extends ModelItem {

	private ModelContainer parent;
	private final List<Point33> points;
	private final boolean closed;
	private boolean visible = true;
	private String note;
	private final Transform transform = new Transform();

	public ModelSurface(String name, String groupName, List<Point33> points, boolean closed) {
		super(name, groupName, new ArrayList<>());
		this.points = points;
		this.closed = closed;
	}

	void setParent(ModelContainer parent) {
		this.parent = parent;
	}

	public ModelContainer getParent() {
		return parent;
	}

	@Override
	public boolean isSurfaceExportable() {
		return true;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isClosed() {
		return closed;
	}

	public String getNote() {
		return note;
	}

	public Transform getTransform() {
		return transform;
	}

	public List<? extends Tuple3f> getPoints(boolean world) {
		if (!world)
			return points;
		Matrix4 m = new Matrix4(transform.getTransform(false));
		List<Point33> out = new ArrayList<>();
		for (Point33 p : points) {
			Point33 q = new Point33(p);
			m.transform(q);
			out.add(q);
		}
		return out;
	}

	public float getArea(boolean world) {
		List<? extends Tuple3f> pts = getPoints(world);
		double nx = 0, ny = 0, nz = 0;
		for (int i = 0; i < pts.size(); i++) {
			Tuple3f a = pts.get(i), b = pts.get((i + 1) % pts.size());
			nx += (a.y - b.y) * (a.z + b.z);
			ny += (a.z - b.z) * (a.x + b.x);
			nz += (a.x - b.x) * (a.y + b.y);
		}
		return (float) (0.5 * Math.sqrt(nx * nx + ny * ny + nz * nz));
	}
}
