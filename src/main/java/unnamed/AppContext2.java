package unnamed;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

public class AppContext2 extends Session2 {
	private final PropertyMap treeSettings = new PropertyMap();
	private Project2 project;

	public static AppContext2 getCurrent() {
		return Session2.current() instanceof AppContext2 c ? c : null;
	}

	public static AppContext2 getInstance() {
		return getCurrent();
	}

	public static AppContext2 current() {
		return getCurrent();
	}

	// the display values of the views, set from the view settings
	double depth;
	double elevation;
	double extent;
	double rotation;
	double zoom;
	private Quality quality = Quality.HIGH;

	public void setDepth(double depth, boolean draw) {
		this.depth = depth;
		redraw(draw);
	}

	public void setElevation(double elevation, boolean draw) {
		this.elevation = elevation;
		redraw(draw);
	}

	public void setExtent(double extent, boolean draw) {
		this.extent = extent;
		redraw(draw);
	}

	public void setRotation(double rotation, boolean draw) {
		this.rotation = rotation;
		redraw(draw);
	}

	public void setZoom(double zoom, boolean draw) {
		this.zoom = zoom;
		redraw(draw);
	}

	private void redraw(boolean draw) {
		if (draw) {
			refresh();
		}
	}

	// the drawing style of the views, set from the style panel
	private java.awt.Color color = java.awt.Color.RED;
	private float opacity = 1f;
	private double strength = 1;
	private double size = 10;
	private int flag;

	public void setOpacity(float opacity, boolean notify) {
		this.opacity = opacity;
		redraw(notify);
	}

	public float getOpacity() {
		return opacity;
	}

	public void setStrength(double strength, boolean notify) {
		this.strength = strength;
		redraw(notify);
	}

	public void setColor(java.awt.Color color, boolean notify) {
		this.color = color;
		redraw(notify);
	}

	public java.awt.Color getColor() {
		return color;
	}

	public void setSize(double size, boolean notify) {
		this.size = size;
		redraw(notify);
	}

	public double getSize() {
		return size;
	}

	public void setFlag(int flag, boolean notify) {
		this.flag = flag;
		redraw(notify);
	}

	public boolean isChecked() {
		return flag != 0;
	}

	private Priority priority = Priority.NORMAL;
	private boolean enabled = true;

	public Priority getPriority() {
		return priority;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void open() {
		javax.swing.JFileChooser chooser = new javax.swing.JFileChooser();
		if (chooser.showOpenDialog(getFrame()) == javax.swing.JFileChooser.APPROVE_OPTION)
			showDocument(new Document2(chooser.getSelectedFile().toPath(), null, false), true, false);
	}

	public Quality getQuality() {
		return quality;
	}

	public DocumentView getCurrentView() {
		return findRegistered(DocumentView.class);
	}

	public AppContext2 getManager() {
		return this;
	}

	public PropertyMap getTreeSettings() {
		return treeSettings;
	}

	public static void forEach(Consumer<AppContext2> action) {
		AppContext2 current = getCurrent();
		if (current != null) {
			action.accept(current);
		}
	}

	public ComponentFrame getWindow() {
		return getFrame() instanceof ComponentFrame frame ? frame : null;
	}

	public ComponentState getState() {
		return getWindow() != null ? ComponentState.INITIALIZED : ComponentState.CREATED;
	}

	public Sizes getSizes() {
		return Sizes.getInstance();
	}

	private final Map<KeyHandler, KeyEventDispatcher> openDialogs = new HashMap<>();
	private final Workspace workspace = new Workspace("", null);

	public void dialogOpened(KeyHandler dialog) {
		openDialogs.computeIfAbsent(dialog, d -> {
			KeyEventDispatcher dispatcher = d::handleKeyEvent;
			KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(dispatcher);
			return dispatcher;
		});
	}

	public void dialogClosed(KeyHandler dialog) {
		KeyEventDispatcher dispatcher = openDialogs.remove(dialog);
		if (dispatcher != null) {
			KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(dispatcher);
		}
	}

	public Workspace getWorkspace() {
		return workspace;
	}

	public void showReport(java.awt.Window owner, Translator title, Translator message, String details) {
		new CopyableMessageDialog(owner, title.toString(), message.toString(), details).setVisible(true);
	}
	public void addListener(Object listener) {
		register(listener);
	}

	public void removeListener(Object listener) {
		unregister(listener);
	}

	public void setProject(Project2 project) {
		this.project = project;
	}

	public MainFrame4 getProject() {
		for (java.awt.Frame frame : java.awt.Frame.getFrames()) {
			if (frame instanceof MainFrame4 window && project != null && window.getController() == project) {
				return window;
			}
		}
		return null;
	}

	private final PropertyMap resourceMap = new PropertyMap();

	public PropertyMap getResourceMap() {
		return resourceMap;
	}

	private final Repository repository = new Repository();
	private final PropertyMap options = new PropertyMap();

	public boolean execute(Map<String, String> task, PropertyMap ctx) {
		Log.logger.warn(task.toString());
		return false;
	}

	private boolean ready;

	public boolean start(AppModel model, AppInfo project, Context context) {
		AboutFrame splash = new AboutFrame(model, model.getApplicationName(), project);
		splash.setVisible(true);
		ready = new LicenseManager(model.getProduct()).checkLicense(model, false)
				&& new LicenseValidator2(splash, ActivationContext.getInstance(), project).isActivated();
		splash.dismiss();
		if (ready) {
			onStart(context);
		}
		return ready;
	}

	public static void main(String[] args) throws java.io.IOException {
		java.util.function.Supplier<ConsolePrompter> console = ConsolePrompter.forArgs(args);
		args = java.util.Arrays.stream(args).filter(a -> ConsolePrompter.forArgs(new String[] { a }) == null).toArray(String[]::new);
		AppModel model = new AppModel("", ProductType.MYSURVEYPROJECT, null, AppPaths.dataDir,
				args.length > 1 ? args[1] : "", false);
		model.register(AppContext2.class);
		AppContext2 app = console != null ? console.get() : new AppContext2();
		AppInfo project = args.length > 0 ? AppInfo.fromPath(java.nio.file.Paths.get(args[0]), false)
				: app.chooseFile(model, new ConfigRegistry(model.getApplicationName(), ""), null);
		if (project == null) {
			System.exit(1);
		}
		if (!app.start(model, project, new Context())) {
			Log.logger.error("licence refused: " + project.getRoot().toAbsolutePath());
			System.exit(1);
		}
	}

	public boolean isReady() {
		return ready;
	}

	public void onStart(Context context) {
		applyConfig(context);
		new AppWindowController(this);
	}

	boolean dirty;

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public void onStop() {
		ready = false;
	}

	public void display(Translator message, Translator title, Severity severity, javax.swing.Icon icon) {
		javax.swing.JOptionPane.showMessageDialog(null, message.toString(), title == null ? null : title.toString(),
				messageType(severity), icon);
	}

	public void showMessage(Translator title, Message message, Severity severity, javax.swing.Icon icon) {
		display(message, title, severity, icon);
	}

	public boolean askYesNo(Translator message, Translator title, Severity severity) {
		return javax.swing.JOptionPane.showConfirmDialog(null, message.toString(), title == null ? null : title.toString(),
				javax.swing.JOptionPane.YES_NO_OPTION, messageType(severity)) == javax.swing.JOptionPane.YES_OPTION;
	}

	private static int messageType(Severity severity) {
		return severity == null ? javax.swing.JOptionPane.PLAIN_MESSAGE : switch (severity) {
			case INFO -> javax.swing.JOptionPane.INFORMATION_MESSAGE;
			case WARNING -> javax.swing.JOptionPane.WARNING_MESSAGE;
			case ERROR -> javax.swing.JOptionPane.ERROR_MESSAGE;
		};
	}

	public boolean isSupported() {
		return !java.awt.GraphicsEnvironment.isHeadless();
	}

	public boolean isBatch() {
		return false;
	}

	protected Handler2 createHandler(AppModel model, String name, AppInfo root) {
		return new Handler2(System.err);
	}

	protected AppInfo chooseFile(AppModel model, ConfigRegistry workspace, AppInfo projectRoot) {
		ProjectChooserDialog dialog = new ProjectChooserDialog(model, workspace, projectRoot);
		return dialog.accepted ? dialog.getCurrentProject() : null;
	}

	public void applyConfig(Context ctx) {
		register(ctx);
	}

	public Repository getRepository() {
		return repository;
	}

	public PropertyMap getOptions() {
		return options;
	}

	public ViewAdapter getViewAdapter() {
		return findRegistered(ViewAdapter.class);
	}

	public void runAction(Consumer<Session2> action, Caption caption) {
		Log.logger.debug(caption.getText());
		SwingUtilities.invokeLater(() -> action.accept(this));
	}

	public void sendRequest(PropertyMap request, Logger2 log) {
		log.logInfo(request.toString());
		handle(request);
	}

	public Document2 openDocument(ClickEvent event, Object source, boolean create, boolean required) {
		return event == null ? null : new Document2(event.getName());
	}

	public void showDocument(Document2 document, boolean fit, boolean keep) {
		ModelPanel panel = ModelPanel.current();
		if (panel != null) {
			panel.display(document, null, null, fit, null, null, !keep);
		}
	}

	public WatchedFileHandler getFileHandler() {
		return findRegistered(WatchedFileHandler.class);
	}

	public java.nio.file.WatchService getWatcher() {
		WatchedFileHandler handler = getFileHandler();
		return handler == null ? null : handler.getWatcher();
	}

	public AppContext2 getView() {
		return this;
	}

	public benchmark.ClUtil getRenderer() {
		return benchmark.ClUtil.getInstance();
	}

	public AppContext getAppContext() {
		return AppContext.current() != null ? AppContext.current() : new AppContext();
	}

	public String format(java.nio.file.Path path) {
		return path.toAbsolutePath().normalize().toString();
	}
}
