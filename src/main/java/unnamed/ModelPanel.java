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

public class ModelPanel extends CaptureSource {

	private static final long serialVersionUID = 1L;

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
	public RenderMode mode = RenderMode.DEFAULT;
	private final ViewController controller = new ViewController();

	private final ColorScheme colorScheme = new ColorScheme();

	public ColorScheme getColorScheme() {
		return colorScheme;
	}

	public static ModelPanel current() {
		return panels.isEmpty() ? null : panels.get(panels.size() - 1);
	}

	public static java.util.List<ModelPanel> all() {
		return new java.util.ArrayList<>(panels);
	}

	private final java.util.List<ChangeListener2> listeners = new java.util.ArrayList<>();
	private final java.util.Deque<EditMode> undoModes = new java.util.ArrayDeque<>();
	private final java.util.Deque<EditMode> redoModes = new java.util.ArrayDeque<>();
	private EditMode editMode = EditMode.DEFAULT;
	private boolean live;
	private boolean following;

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

	public void setDocument(Document2 document) {
		display(document, null, null, true, null, null, true);
		undoModes.clear();
		redoModes.clear();
		fire(EventType2.EVT_TYPE_FINISHED);
		fire(EventType2.EVT_TYPE_HISTORY_CHANGE);
	}

	public void update() {
		display(document, null, null, false, null, null, true);
	}

	public EditMode getEditMode() {
		return editMode;
	}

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

	public String[] getUndoNames() {
		return undoModes.stream().map(EditMode::toString).toArray(String[]::new);
	}

	public String[] getRedoNames() {
		return redoModes.stream().map(EditMode::toString).toArray(String[]::new);
	}

	public boolean isDirty() {
		return !undoModes.isEmpty();
	}

	public boolean isLocked() {
		return document != null && document.isLocked();
	}

	public boolean isPinned() {
		return editMode != null && editMode.isPinned();
	}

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

	public String getDisplayName() {
		return Translator.translate("Page {0}", panels.indexOf(this) + 1);
	}

	public void disposeView() {
		scene.removeAllChildren();
	}

	public void dump() {
		Log.logger.info(getDisplayName() + ": " + document + ", " + editMode + (isPinned() ? " pinned" : "")
				+ (isAutoSaving() ? " auto-saving" : "") + (isActive() ? " active" : "") + (live ? " live" : "")
				+ (following ? " following" : ""));
	}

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

	public class ViewController {
		public Transform3D getCamera(Transform3D into) {
			Transform3D camera = into != null ? into : new Transform3D();
			universe.getViewingPlatform().getViewPlatformTransform().getTransform(camera);
			return camera;
		}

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

		public ModelPanel getView() {
			return ModelPanel.this;
		}
	}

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
