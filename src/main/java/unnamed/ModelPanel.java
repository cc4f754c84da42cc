package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GraphicsConfiguration;
import java.awt.image.BufferedImage;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.Background;
import org.jogamp.java3d.BoundingSphere;
import org.jogamp.java3d.Bounds;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.QuadArray;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.Texture;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.utils.behaviors.vp.OrbitBehavior;
import org.jogamp.java3d.utils.image.TextureLoader;
import org.jogamp.java3d.utils.universe.SimpleUniverse;
import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

/**
 * A Java3D view of a document: its image on a quad (2 units wide) in a universe, optionally
 * turned around with the mouse. As a page of a document view it has an edit mode (pinned,
 * saving itself), whose changes can be undone and redone, and tells its listeners
 * ({@link ChangeListener2}) when its document is shown and when its history changes.
 */
public class ModelPanel extends CaptureSource {

	private static final long serialVersionUID = 1L;

	/** The panel's canvas, whose clip distances are set in units of the scene. */
	public static class Canvas extends ScreenComponent {

		private static final long serialVersionUID = 1L;

		public Canvas(GraphicsConfiguration config, boolean offScreen) {
			super(config, offScreen);
		}

		public void setFarClip(double distance) {
			getView().setBackClipDistance(distance);
		}

		public void setNearClip(double distance) {
			getView().setFrontClipDistance(distance);
		}
	}

	private final Canvas canvas;
	private final SimpleUniverse universe;
	private final BranchGroup scene = new BranchGroup();
	private final Background background = new Background();
	private Document2 document;
	private static final java.util.List<ModelPanel> panels = new java.util.ArrayList<>();
	/** How the panel draws its scene. */
	public RenderMode mode = RenderMode.DEFAULT;
	private final ViewController controller = new ViewController();

	private final ColorScheme colorScheme = new ColorScheme();

	/** The colour scheme that the panel draws its points in. */
	public ColorScheme getColorScheme() {
		return colorScheme;
	}

	/** @return the panel made last, or null */
	public static ModelPanel current() {
		return panels.isEmpty() ? null : panels.get(panels.size() - 1);
	}

	/** @return every panel made, oldest first */
	public static java.util.List<ModelPanel> all() {
		return new java.util.ArrayList<>(panels);
	}

	private final java.util.List<ChangeListener2> listeners = new java.util.ArrayList<>();
	private final java.util.Deque<EditMode> undoModes = new java.util.ArrayDeque<>();
	private final java.util.Deque<EditMode> redoModes = new java.util.ArrayDeque<>();
	private EditMode editMode = EditMode.DEFAULT;
	private boolean live;
	private boolean following;

	/** @return the panel made last, as the capture source in use, or null */
	public static CaptureSource getCurrentSource() {
		return current();
	}

	public void addListener(ChangeListener2 listener) {
		listeners.add(listener);
	}

	public void removeListener(ChangeListener2 listener) {
		listeners.remove(listener);
	}

	private void fire(EventType2 type) {
		ChangeEvent2 event = new ChangeEvent2(type, this, null);
		for (ChangeListener2 listener : new java.util.ArrayList<>(listeners)) {
			listener.onChange(event);
		}
	}

	/** Shows the document (none: an empty page) fitted to the view, with a fresh history. */
	public void setDocument(Document2 document) {
		display(document, null, null, true, null, null, true);
		undoModes.clear();
		redoModes.clear();
		fire(EventType2.EVT_TYPE_FINISHED);
		fire(EventType2.EVT_TYPE_HISTORY_CHANGE);
	}

	/** Shows the document afresh. */
	public void update() {
		display(document, null, null, false, null, null, true);
	}

	public EditMode getEditMode() {
		return editMode;
	}

	/** Changes the mode; the mode left can be gone back to with {@link #undo()}. */
	public void setEditMode(EditMode mode) {
		undoModes.push(editMode);
		redoModes.clear();
		editMode = mode;
		fire(EventType2.EVT_TYPE_HISTORY_CHANGE);
	}

	public void undo() {
		if (!undoModes.isEmpty()) {
			redoModes.push(editMode);
			editMode = undoModes.pop();
			fire(EventType2.EVT_TYPE_HISTORY_CHANGE);
		}
	}

	public void redo() {
		if (!redoModes.isEmpty()) {
			undoModes.push(editMode);
			editMode = redoModes.pop();
			fire(EventType2.EVT_TYPE_HISTORY_CHANGE);
		}
	}

	/** The modes that undo goes back to, the next first. */
	public String[] getUndoNames() {
		return undoModes.stream().map(EditMode::toString).toArray(String[]::new);
	}

	/** The modes that redo goes on to, the next first. */
	public String[] getRedoNames() {
		return redoModes.stream().map(EditMode::toString).toArray(String[]::new);
	}

	/** True when the mode changed since the document was shown. */
	public boolean isDirty() {
		return !undoModes.isEmpty();
	}

	/** True when the document may not be changed. */
	public boolean isLocked() {
		return document != null && document.isLocked();
	}

	public boolean isPinned() {
		return editMode != null && editMode.isPinned();
	}

	/** True while the page saves each change itself. */
	public boolean isAutoSaving() {
		return editMode != null && editMode.isUndo();
	}

	public boolean isLive() {
		return live;
	}

	public void setLive(boolean live) {
		this.live = live;
	}

	public boolean isFollowing() {
		return following;
	}

	public void setFollowing(boolean following) {
		this.following = following;
	}

	/** The page's name: its number among the pages. */
	public String getDisplayName() {
		return Translator.translate("Page {0}", panels.indexOf(this) + 1);
	}

	/** Takes away what the view shows (the document is kept). */
	public void disposeView() {
		scene.removeAllChildren();
	}

	/** Logs the page's state. */
	public void dump() {
		Log.logger.info(getDisplayName() + ": " + document + ", " + editMode + (isPinned() ? " pinned" : "")
				+ (isAutoSaving() ? " auto-saving" : "") + (isActive() ? " active" : "") + (live ? " live" : "")
				+ (following ? " following" : ""));
	}

	/** Takes the page's state from the element's attributes (active, live, following, pinned, autoSave). */
	public void load(org.w3c.dom.Element e, Context ctx) {
		setActive(Boolean.parseBoolean(e.getAttribute("active")));
		live = Boolean.parseBoolean(e.getAttribute("live"));
		following = Boolean.parseBoolean(e.getAttribute("following"));
		EditMode mode = editMode.withPinned(Boolean.parseBoolean(e.getAttribute("pinned")));
		editMode = mode.isUndo() == Boolean.parseBoolean(e.getAttribute("autoSave")) ? mode : mode.toUndo();
	}

	public ViewController getController() {
		return controller;
	}

	/** Moves the panel's camera. */
	public class ViewController {
		/** @return the camera's transform now (into the given one when not null) */
		public Transform3D getCamera(Transform3D into) {
			Transform3D camera = into != null ? into : new Transform3D();
			universe.getViewingPlatform().getViewPlatformTransform().getTransform(camera);
			return camera;
		}

		/**
		 * Moves the camera so that it looks at the point from where it stands now relative to the
		 * view's centre: the camera keeps its turn and distance.
		 * @param local whether the point is given in the workspace's local coordinates
		 */
		public void navigate(Transform3D camera, Object target, geometry2.MutablePoint3d point, Workspace workspace,
				boolean local, boolean animate) {
			geometry2.MutablePoint3d p = local && workspace != null ? workspace.transformPoint(point, false) : point;
			Vector3d eye = new Vector3d();
			camera.get(eye);
			Transform3D moved = new Transform3D(camera);
			double distance = eye.length();
			moved.setTranslation(new Vector3d(p.x, p.y, p.z + distance));
			universe.getViewingPlatform().getViewPlatformTransform().setTransform(moved);
		}

		public Viewport getViewport() {
			return new Viewport(ModelPanel.this);
		}

		/** The panel the controller moves the camera of. */
		public ModelPanel getView() {
			return ModelPanel.this;
		}
	}

	/** A panel showing the document (none when null) on the background (black when null); the mouse turns it when interactive. */
	public ModelPanel(Document2 document, Color background, boolean interactive, boolean offScreen) {
		setLayout(new BorderLayout());
		panels.add(this);
		canvas = new Canvas(SimpleUniverse.getPreferredConfiguration(), offScreen);
		universe = new SimpleUniverse(canvas);
		component = canvas;
		canvas.addMouseListener(new LinkHoverCursorListener(this));
		universe.getViewingPlatform().setNominalViewingTransform();
		scene.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
		scene.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
		this.background.setCapability(Background.ALLOW_COLOR_WRITE);
		this.background.setApplicationBounds(new BoundingSphere(new Point3d(), Double.MAX_VALUE));
		if (background != null) {
			this.background.setColor(new Color3f(background.getRGBColorComponents(null)));
		}
		BranchGroup fixed = new BranchGroup();
		fixed.addChild(this.background);
		universe.addBranchGraph(fixed);
		universe.addBranchGraph(scene);
		if (interactive) {
			OrbitBehavior orbit = new OrbitBehavior(canvas);
			orbit.setSchedulingBounds(new BoundingSphere(new Point3d(), 1000));
			universe.getViewingPlatform().setViewPlatformBehavior(orbit);
		}
		if (!offScreen) {
			add(canvas, BorderLayout.CENTER);
		}
		if (document != null) {
			display(document, null, null, true, null, null, true);
		}
	}

	public Canvas getCanvas() {
		return canvas;
	}

	public Document2 getDocument() {
		return document;
	}

	/**
	 * Shows the document's image on a quad placed by the transform (none: at the origin), with the
	 * appearance (none: the image as texture), on the background colour (none: kept). Fit moves the
	 * view back until the quad fills it; replace removes what was shown before. A document without
	 * an image shows nothing.
	 */
	public void display(Document2 document, Transform3D transform, Color background, boolean fit, Appearance appearance,
		Bounds bounds, boolean replace) {
		this.document = document;
		if (replace) {
			scene.removeAllChildren();
		}
		if (background != null) {
			this.background.setColor(new Color3f(background.getRGBColorComponents(null)));
		}
		BufferedImage image = document == null ? null : document.getImage();
		if (image == null) {
			return;
		}
		double h = (double) image.getHeight() / image.getWidth();
		QuadArray quad = new QuadArray(4, GeometryArray.COORDINATES | GeometryArray.TEXTURE_COORDINATE_2);
		quad.setCoordinates(0, new double[] { -1, -h, 0, 1, -h, 0, 1, h, 0, -1, h, 0 });
		quad.setTextureCoordinates(0, 0, new float[] { 0, 0, 1, 0, 1, 1, 0, 1 });
		Appearance look = appearance;
		if (look == null) {
			look = new Appearance();
			Texture texture = new TextureLoader(image, TextureLoader.ALLOW_NON_POWER_OF_TWO).getTexture();
			look.setTexture(texture);
		}
		TransformGroup placed = new TransformGroup(transform == null ? new Transform3D() : transform);
		placed.addChild(new Shape3D(quad, look));
		BranchGroup branch = new BranchGroup();
		branch.setCapability(BranchGroup.ALLOW_DETACH);
		branch.addChild(placed);
		if (bounds != null) {
			placed.setBounds(bounds);
		}
		scene.addChild(branch);
		if (fit) {
			double fov = canvas.getView().getFieldOfView();
			Transform3D eye = new Transform3D();
			eye.setTranslation(new Vector3d(0, 0, Math.max(1, h) / Math.tan(fov / 2)));
			universe.getViewingPlatform().getViewPlatformTransform().setTransform(eye);
		}
	}
}
