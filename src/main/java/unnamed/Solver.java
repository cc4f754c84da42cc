package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import geometry2.Matrix4;
import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;
import geometry2.Point3Source;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.TransparencyAttributes;
import org.jogamp.java3d.utils.geometry.Sphere;

/**
 * A sphere of the scene that a board's handle is drawn as: a position, a radius, a colour and an
 * opacity; it is picked where a ray meets the sphere.
 */
public class Solver extends Entity {

	private final MutablePoint3d center = new MutablePoint3d();
	private double radius;
	private float opacity = 1F;
	private Color sphereColor = Color.LIGHT_GRAY;
	private Bounds bounds;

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

	/** @param notify whether the change is told */
	public void setRadius(double radius, boolean notify) {
		this.radius = radius;
		if (notify)
			fireGeometryChanged();
	}

	/** @param notify whether the change is told */
	public void setPosition(Point3Source position, boolean notify) {
		center.set(position.getX(), position.getY(), position.getZ());
		if (notify)
			fireGeometryChanged();
	}

	/** @param notify whether the change is told */
	public void setOpacity(float opacity, boolean notify) {
		this.opacity = opacity;
		if (notify)
			fireGeometryChanged();
	}

	/** @param notify whether the change is told; repeatable is not needed here */
	public void setColor(Color color, boolean notify, boolean repeatable) {
		this.sphereColor = color;
		if (notify)
			fireGeometryChanged();
	}

	/** Computes the sphere's bounds again. */
	public void update() {
		bounds = new Bounds();
		bounds.extend(center.x - radius, center.y - radius, center.z - radius);
		bounds.extend(center.x + radius, center.y + radius, center.z + radius);
	}

	/** The box around the sphere (empty before {@link #update()}). */
	public Bounds getBounds() {
		return bounds == null ? new Bounds() : new Bounds(bounds);
	}

	/** The sphere's node for the view: the sphere in its colour and opacity, moved to its position. */
	public Rendering createNode(ScreenComponent view, Board owner) {
		Matrix4 m = new Matrix4();
		m.setIdentity();
		m.setTranslation(new org.jogamp.vecmath.Vector3f((float) center.x, (float) center.y, (float) center.z));
		SceneNode node = new SceneNode(m);
		Appearance appearance = new Appearance();
		appearance.setColoringAttributes(new ColoringAttributes(sphereColor.getRed() / 255F, sphereColor.getGreen() / 255F,
				sphereColor.getBlue() / 255F, ColoringAttributes.NICEST));
		if (opacity < 1F)
			appearance.setTransparencyAttributes(new TransparencyAttributes(TransparencyAttributes.BLENDED, 1F - opacity));
		node.addChild(new Sphere((float) radius, appearance));
		return new Rendering(node);
	}

	/** How far the point lies from the sphere's surface (negative inside). */
	@Override
	public double distanceTo(double x, double y, double z) {
		return Math.sqrt((x - center.x) * (x - center.x) + (y - center.y) * (y - center.y) + (z - center.z) * (z - center.z))
				- radius;
	}

	/** The points that a point near the sphere snaps to: its centre. */
	public List<MutablePoint3d> getNearbyPoints(MutablePoint3d point) {
		List<MutablePoint3d> points = new ArrayList<>();
		points.add(new MutablePoint3d(center));
		return points;
	}

	/** Where the ray first meets the sphere, or null when it misses it. */
	public MutableVertex intersect(MutablePoint3d origin, MutableVector3d direction) {
		MutableVector3d d = new MutableVector3d(direction);
		d.normalize();
		double ox = origin.x - center.x, oy = origin.y - center.y, oz = origin.z - center.z;
		double b = ox * d.x + oy * d.y + oz * d.z;
		double c = ox * ox + oy * oy + oz * oz - radius * radius;
		double disc = b * b - c;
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
}
