package unnamed;

public class Camera {

	private final Runnable view;
	private ShadingMode shadingMode;
	private ProjectionMode projection;
	private boolean rotationEnabled = true;
	private boolean zoomToFit;
	private Board focus;
	private final Layer listener = new Layer() {
		@Override
		public void onChange(Resources3 event) {
			if (zoomToFit && !event.isActive())
				view.run();
		}
	};

	public Camera(Runnable view) {
		this.view = view;
	}

	private final org.jogamp.java3d.Transform3D transform = new org.jogamp.java3d.Transform3D();
	private final geometry2.MutablePoint3d center = new geometry2.MutablePoint3d();
	private float distance = 10;
	private boolean attached;
	private final java.util.List<Runnable> whenReady = new java.util.ArrayList<>();

	public org.jogamp.java3d.Transform3D getTransform() {
		return transform;
	}

	public void setTransform(geometry2.Matrix matrix, Config config, boolean animated) {
		transform.set(matrix);
		view.run();
	}

	public geometry2.MutablePoint3d getCenter(Config config) {
		return config == null ? new geometry2.MutablePoint3d(center) : config.toPoint(center, true);
	}

	public void lookAt(geometry2.MutablePoint3d point, Config config, double distance) {
		if (distance > 0)
			this.distance = (float) distance;
		setCenter(point, config);
	}

	public void setCenter(geometry2.MutablePoint3d point, Config config) {
		center.set(point);
		view.run();
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
		view.run();
	}

	public void attach() {
		attached = true;
		java.util.List<Runnable> tasks = new java.util.ArrayList<>(whenReady);
		whenReady.clear();
		tasks.forEach(Runnable::run);
	}

	public void detach() {
		attached = false;
	}

	public void runWhenReady(boolean once, Runnable task) {
		if (attached)
			task.run();
		else
			whenReady.add(task);
	}

	public Layer getCameraListener() {
		return listener;
	}

	public void setShadingMode(ShadingMode shadingMode) {
		this.shadingMode = shadingMode;
		view.run();
	}

	public void setProjection(ProjectionMode projection) {
		this.projection = projection;
		view.run();
	}

	public ProjectionMode getProjection() {
		return projection;
	}

	public void setRotationEnabled(boolean rotationEnabled) {
		this.rotationEnabled = rotationEnabled;
		view.run();
	}

	public void setZoomToFit(boolean zoomToFit) {
		this.zoomToFit = zoomToFit;
		view.run();
	}

	public boolean isZoomToFit() {
		return zoomToFit;
	}

	public void focusOn(Board board, Object target, boolean animated, CameraMode mode) {
		focus = board;
		view.run();
	}

	public Board getFocus() {
		return focus;
	}

	public geometry2.MutablePoint3d toWorld(float x, float y, float z, boolean display) {
		return new geometry2.MutablePoint3d(x, y, z);
	}

	public geometry2.MutablePoint3d fromWorld(float x, float y, float z, boolean display) {
		return new geometry2.MutablePoint3d(x, y, z);
	}

	public static geometry2.Matrix viewMatrix(Config frame, Camera camera, boolean rotationOnly) {
		geometry2.Matrix m = new geometry2.Matrix();
		m.setIdentity();
		if (camera != null)
			camera.getTransform().get(m);
		if (rotationOnly) {
			m.m03 = 0;
			m.m13 = 0;
			m.m23 = 0;
		}
		return m;
	}

	public static geometry2.MutablePoint3d toDisplay(geometry2.MutablePoint3d point, Camera camera, Config frame) {
		return frame == null ? new geometry2.MutablePoint3d(point) : frame.toPoint(point, true);
	}

	public static geometry2.MutablePoint3d fromDisplay(geometry2.MutablePoint3d point, Config frame, Camera camera) {
		return frame == null ? new geometry2.MutablePoint3d(point) : frame.toPoint(point, false);
	}
}
