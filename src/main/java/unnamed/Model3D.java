package unnamed;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;


import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.QuadArray;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.View;
import org.jogamp.java3d.utils.universe.SimpleUniverse;
import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Vector3d;

public class Model3D extends CaptureSource implements Layer {

	private static final long serialVersionUID = 1L;
	private static final double HALF_SIDE = 0.5;

	private final Session2 session;
	private final Mode mode;
	private final ScreenComponent canvas;
	private final SimpleUniverse universe;
	private final BranchGroup scene = new BranchGroup();
	private final Camera camera = new Camera(this::updateView);
	private final Set<Board> shown = new LinkedHashSet<>();
	private final Map<String, Boolean> scansVisible = new HashMap<>();
	private Credentials credentials;
	private ViewDirection viewDirection;
	private String viewName;
	private String configPrefix;
	private String helpId;
	private boolean toolbarVisible = true;
	private boolean gridVisible = true;
	private boolean axesVisible = true;
	private boolean selectionEnabled;
	private boolean editingEnabled = true;

	public Model3D(Session2 session, Mode mode, boolean interactive, Credentials credentials) {
		setLayout(new BorderLayout());
		this.session = session;
		this.mode = mode;
		this.credentials = credentials;
		canvas = new ScreenComponent(SimpleUniverse.getPreferredConfiguration());
		component = canvas;
		canvas.addMouseListener(new HoverCursorThirdListener(this));
		universe = new SimpleUniverse(canvas);
		scene.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
		scene.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
		universe.addBranchGraph(scene);
		camera.setRotationEnabled(interactive);
		add(canvas, BorderLayout.CENTER);
	}

	private static boolean metricEnabled = true;

	private String images;
	private String displayName;
	private int depth;
	private boolean autoUpdate;
	private boolean statusBarVisible = true;
	private boolean boundsShown = true;
	private Alignment alignment = Alignment.CENTER;
	private final Set<RenderMode> renderModes = java.util.EnumSet.noneOf(RenderMode.class);

	public void triggerAction() {
		camera.setZoomToFit(true);
	}

	public void setToggled(boolean toggled) {
		camera.setZoomToFit(toggled);
	}

	public boolean isReady() {
		return canvas.isDisplayable();
	}

	public void release() {
		universe.cleanup();
	}

	public Boolean getViewBounds() {
		return boundsShown;
	}

	public void viewBounds(Boolean shown) {
		boundsShown = shown;
		repaint();
	}

	public java.util.List<String> getTitleParts(boolean overlay) {
		java.util.List<String> parts = new java.util.ArrayList<>();
		if (viewName != null)
			parts.add(viewName);
		if (overlay)
			parts.add(Translator.translate("overlay"));
		return parts;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public int getDepth() {
		return depth;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public void setAutoUpdate(boolean autoUpdate) {
		this.autoUpdate = autoUpdate;
	}

	public void setRenderMode(RenderMode renderMode, boolean enabled, boolean refresh) {
		if (enabled)
			renderModes.add(renderMode);
		else
			renderModes.remove(renderMode);
		if (refresh)
			repaint();
	}

	public void setShowStatusBar(boolean statusBarVisible) {
		this.statusBarVisible = statusBarVisible;
	}

	public void setAlignment(Alignment alignment) {
		this.alignment = alignment;
	}

	public static boolean isMetricEnabled() {
		return metricEnabled;
	}

	public static void setMetricEnabled(boolean enabled) {
		metricEnabled = enabled;
	}

	public Camera getCamera() {
		return camera;
	}

	public void showObjects(Set<Board> boards, Credentials credentials, boolean fit) {
		shown.clear();
		shown.addAll(boards);
		this.credentials = credentials;
		scene.removeAllChildren();
		for (Board board : boards) {
			BranchGroup branch = new BranchGroup();
			branch.setCapability(BranchGroup.ALLOW_DETACH);
			branch.addChild(square(board));
			scene.addChild(branch);
		}
		if (fit)
			camera.setZoomToFit(true);
		else
			updateView();
	}

	private static Shape3D square(Board board) {
		double x = 0, y = 0, z = 0;
		if (board.placement != null) {
			x = board.placement.getOrigin().x;
			y = board.placement.getOrigin().y;
			z = board.placement.getOrigin().z;
		}
		QuadArray quad = new QuadArray(4, GeometryArray.COORDINATES);
		quad.setCoordinates(0, new double[] { x - HALF_SIDE, y - HALF_SIDE, z, x + HALF_SIDE, y - HALF_SIDE, z,
				x + HALF_SIDE, y + HALF_SIDE, z, x - HALF_SIDE, y + HALF_SIDE, z });
		Appearance look = new Appearance();
		look.setColoringAttributes(new ColoringAttributes(new Color3f(board.isSelected() ? 1f : 0.6f, 0.6f, 0.6f),
				ColoringAttributes.SHADE_FLAT));
		return new Shape3D(quad, look);
	}

	private void updateView() {
		if (universe == null)
			return;
		double minX = 0, maxX = 0, minY = 0, maxY = 0;
		boolean first = true;
		Set<Board> looked = camera.getFocus() != null ? Set.of(camera.getFocus()) : shown;
		for (Board board : looked) {
			double x = board.placement == null ? 0 : board.placement.getOrigin().x;
			double y = board.placement == null ? 0 : board.placement.getOrigin().y;
			minX = first ? x : Math.min(minX, x);
			maxX = first ? x : Math.max(maxX, x);
			minY = first ? y : Math.min(minY, y);
			maxY = first ? y : Math.max(maxY, y);
			first = false;
		}
		double extent = Math.max(maxX - minX, maxY - minY) / 2 + HALF_SIDE * 2;
		View view = canvas.getView();
		view.setProjectionPolicy(camera.getProjection() == ProjectionMode.ORTHOGRAPHIC ? View.PARALLEL_PROJECTION
				: View.PERSPECTIVE_PROJECTION);
		double distance = camera.isZoomToFit() ? extent / Math.tan(view.getFieldOfView() / 2) : camera.getDistance();
		view.setBackClipDistance(distance * 2);
		Transform3D eye = new Transform3D();
		eye.setTranslation(new Vector3d((minX + maxX) / 2, (minY + maxY) / 2, distance));
		universe.getViewingPlatform().getViewPlatformTransform().setTransform(eye);
		camera.getTransform().set(eye);
	}

	@Override
	public void onChange(Resources3 event) {
		if (!event.isActive() && shown.contains((Board) event.getSource()))
			showObjects(new LinkedHashSet<>(shown), credentials, false);
	}

	public void setActive(boolean active) {
		super.setActive(active);
		if (active)
			canvas.startRenderer();
		else
			canvas.stopRenderer();
	}

	public void setCredentials(Credentials credentials) {
		this.credentials = credentials;
	}

	public void setViewName(String viewName) {
		this.viewName = viewName;
	}

	public void setToolbarVisible(boolean toolbarVisible) {
		this.toolbarVisible = toolbarVisible;
	}

	public void setScanVisible(ScanType type, boolean visible, boolean refresh) {
		scansVisible.put(type.name(), visible);
		if (refresh)
			repaint();
	}

	public void setGridVisible(boolean gridVisible) {
		this.gridVisible = gridVisible;
	}

	public void setAxesVisible(boolean axesVisible) {
		this.axesVisible = axesVisible;
	}

	public void setSelectionEnabled(boolean selectionEnabled) {
		this.selectionEnabled = selectionEnabled;
	}

	public void setEditingEnabled(boolean editingEnabled) {
		this.editingEnabled = editingEnabled;
	}

	public void setConfigPrefix(String configPrefix) {
		this.configPrefix = configPrefix;
	}

	public void setHelpId(String helpId) {
		this.helpId = helpId;
	}

	public void setViewDirection(ViewDirection viewDirection) {
		this.viewDirection = viewDirection;
		updateView();
	}

	public void applyUpdate() {
		showObjects(new LinkedHashSet<>(shown), credentials, false);
	}
}
