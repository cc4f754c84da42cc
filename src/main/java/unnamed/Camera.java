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
}
