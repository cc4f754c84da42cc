package unnamed;

import java.awt.Color;
import java.awt.GraphicsConfiguration;

import geometry2.ColorValue;
import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.Canvas3D;
import org.jogamp.java3d.Transform3D;
import org.jogamp.vecmath.Point2d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3d;

public class ScreenComponent extends Canvas3D {

	private static final long serialVersionUID = 1L;

	public ScreenComponent(GraphicsConfiguration config) {
		super(config);
	}

	public ScreenComponent(GraphicsConfiguration config, boolean offScreen) {
		super(config, offScreen);
	}

	public boolean supports(String property) {
		return Boolean.TRUE.equals(queryProperties().get(property));
	}

	public Point2d toScreen(Tuple3d world) {
		Transform3D t = new Transform3D();
		getVworldToImagePlate(t);
		Point3d p = new Point3d(world);
		t.transform(p);
		Point3d eye = new Point3d();
		getCenterEyeInImagePlate(eye);
		double s = Math.abs(eye.z - p.z) < 1e-12 ? 1.0 : eye.z / (eye.z - p.z);
		Point3d onPlate = new Point3d(eye.x + (p.x - eye.x) * s, eye.y + (p.y - eye.y) * s, 0);
		Point2d pixel = new Point2d();
		getPixelLocationFromImagePlate(onPlate, pixel);
		return pixel;
	}

	public MutablePoint3d eyePosition() {
		Point3d eye = new Point3d();
		getCenterEyeInImagePlate(eye);
		Transform3D t = new Transform3D();
		getImagePlateToVworld(t);
		t.transform(eye);
		return new MutablePoint3d(eye);
	}

	public MutableVector3d rayDirection(int x, int y, Config config) {
		Point3d pixel = new Point3d();
		getPixelLocationInImagePlate(x, y, pixel);
		Transform3D t = new Transform3D();
		getImagePlateToVworld(t);
		t.transform(pixel);
		MutablePoint3d eye = eyePosition();
		MutableVector3d d = new MutableVector3d(pixel.x - eye.x, pixel.y - eye.y, pixel.z - eye.z);
		d.normalize();
		return d;
	}

	public ScreenComponent getProjector(Credentials credentials) {
		return this;
	}

	public void unproject(int pressX, int pressY, int x, int y, Credentials credentials, MutablePoint3d from,
			MutablePoint3d to, MutableVector3d startDirection, MutableVector3d endDirection) {
		MutablePoint3d eye = eyePosition();
		from.set(eye);
		to.set(eye);
		startDirection.set(rayDirection(pressX, pressY, null));
		endDirection.set(rayDirection(x, y, null));
	}

	public static Color resolveColor(HandleKind kind, String key, Color color, Appearance appearance,
			ScreenComponent component) {
		if (kind == HandleKind.SELECTED || kind == HandleKind.SELECTED_VERTEX)
			return AppearanceStyles.resolveSelectedColor(kind, key, color, appearance);
		return AppearanceStyles.vectorToColor(AppearanceStyles.resolveVector(kind, key, color, appearance));
	}

	public static ColorValue lookupColor(HandleKind kind, String key, Color color, ScreenComponent component) {
		return AppearanceStyles.resolveVectorForState(kind, key, color);
	}

	public void getViewport(MutableVector3d viewDirection, MutablePoint3d eye, MutableVector3d up, Object options) {
		Transform3D t = new Transform3D();
		getImagePlateToVworld(t);
		eye.set(eyePosition());
		Point3d center = new Point3d();
		getPixelLocationInImagePlate(getWidth() / 2, getHeight() / 2, center);
		t.transform(center);
		viewDirection.set(center.x - eye.x, center.y - eye.y, center.z - eye.z);
		viewDirection.normalize();
		MutableVector3d yAxis = new MutableVector3d(0, 1, 0);
		t.transform(yAxis);
		up.set(yAxis);
	}

	public String getViewName() {
		return getName();
	}
}
