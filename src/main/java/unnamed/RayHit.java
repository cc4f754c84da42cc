package unnamed;

import geometry2.Matrix4;
import geometry2.MutablePoint3d;

public class RayHit {

	public final MutablePoint3d point;
	public final double distance;
	private Matrix4 transform;
	private int color;

	public RayHit(MutablePoint3d point, double distance) {
		this.point = point;
		this.distance = distance;
	}

	public void setTransform(Matrix4 transform) {
		this.transform = transform;
	}

	public Matrix4 getTransform() {
		return transform;
	}

	public void setColor(int rgb) {
		this.color = rgb;
	}

	public int getColor() {
		return color;
	}

	public MutablePoint3d getPoint() {
		return point;
	}
}
