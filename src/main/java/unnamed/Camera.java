package unnamed;

/**
 * The camera of a board view: its shading, projection, whether it may be turned, whether it
 * zooms to fit the boards shown, and the board it looks at. The view it belongs to is told of
 * each change, and its listener (added to the session) refits it when a board changes.
 */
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

	/** @param view told of each change of the camera */
	public Camera(Runnable view) {
		this.view = view;
	}

	private final org.jogamp.java3d.Transform3D transform = new org.jogamp.java3d.Transform3D();
	private final geometry2.MutablePoint3d center = new geometry2.MutablePoint3d();
	private float distance = 10;
	private boolean attached;
	private final java.util.List<Runnable> whenReady = new java.util.ArrayList<>();

	/** The eye's transform, as the view last placed it. */
	public org.jogamp.java3d.Transform3D getTransform() {
		return transform;
	}

	/** Sets the eye's transform and tells the view. */
	public void setTransform(geometry2.Matrix matrix, Config config, boolean animated) {
		transform.set(matrix);
		view.run();
	}

	/** The point looked at, in the configuration's display coordinates (world coordinates without one). */
	public geometry2.MutablePoint3d getCenter(Config config) {
		return config == null ? new geometry2.MutablePoint3d(center) : config.toPoint(center, true);
	}

	public void setCenter(geometry2.MutablePoint3d point, Config config) {
		center.set(point);
		view.run();
	}

	/** The eye's distance from the point looked at (when it does not zoom to fit). */
	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
		view.run();
	}

	/** The camera is attached to its view: the tasks waiting for it run now. */
	public void attach() {
		attached = true;
		java.util.List<Runnable> tasks = new java.util.ArrayList<>(whenReady);
		whenReady.clear();
		tasks.forEach(Runnable::run);
	}

	public void detach() {
		attached = false;
	}

	/** Runs the task now while the camera is attached, else when it is attached (once, or, without once, now too). */
	public void runWhenReady(boolean once, Runnable task) {
		if (attached)
			task.run();
		else
			whenReady.add(task);
	}

	/** The listener that refits the camera when a board changes (while it zooms to fit). */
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

	/** The projection, or null for a perspective one. */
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

	/**
	 * Looks at the board.
	 *
	 * @param target   a point of the board to look at, or null for its origin
	 * @param animated whether the camera moves there step by step (the views here jump)
	 */
	public void focusOn(Board board, Object target, boolean animated, CameraMode mode) {
		focus = board;
		view.run();
	}

	/** The board looked at, or null. */
	public Board getFocus() {
		return focus;
	}

	/** The model point (x, y, z) in world (display) coordinates: the display axes are the world axes, so it is kept as it is. */
	public geometry2.MutablePoint3d toWorld(float x, float y, float z, boolean display) {
		return new geometry2.MutablePoint3d(x, y, z);
	}

	/** The world (display) point (x, y, z) in model coordinates (the inverse of {@link #toWorld}). */
	public geometry2.MutablePoint3d fromWorld(float x, float y, float z, boolean display) {
		return new geometry2.MutablePoint3d(x, y, z);
	}

	/**
	 * The eye's matrix of the camera (identity without one); with {@code rotationOnly}, without its
	 * translation. The frame is the display frame, whose axes are the world axes.
	 */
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

	/** The world point in the frame's display coordinates (the world's without a frame). */
	public static geometry2.MutablePoint3d toDisplay(geometry2.MutablePoint3d point, Camera camera, Config frame) {
		return frame == null ? new geometry2.MutablePoint3d(point) : frame.toPoint(point, true);
	}

	/** The display point in world coordinates (the frame's display axes are the world axes). */
	public static geometry2.MutablePoint3d fromDisplay(geometry2.MutablePoint3d point, Config frame, Camera camera) {
		return frame == null ? new geometry2.MutablePoint3d(point) : frame.toPoint(point, false);
	}
}
