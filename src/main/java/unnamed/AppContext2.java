package unnamed;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

/**
 * The application's context: the session that also holds the settings of its trees and the
 * bar of its running tasks, and is the manager that hover cards register with.
 */
public class AppContext2 extends Session2 {
	private final PropertyMap treeSettings = new PropertyMap();
	private Project2 project;

	/** @return the current context, or null when the current session is none */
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

	/** Sets the views' maximum depth; with draw, the views are redrawn. */
	public void setDepth(double depth, boolean draw) {
		this.depth = depth;
		redraw(draw);
	}

	/** Sets the views' elevation (minimum depth); with draw, the views are redrawn. */
	public void setElevation(double elevation, boolean draw) {
		this.elevation = elevation;
		redraw(draw);
	}

	/** Sets the views' extent (zoom sensitivity); with draw, the views are redrawn. */
	public void setExtent(double extent, boolean draw) {
		this.extent = extent;
		redraw(draw);
	}

	/** Sets the views' rotation (scale); with draw, the views are redrawn. */
	public void setRotation(double rotation, boolean draw) {
		this.rotation = rotation;
		redraw(draw);
	}

	/** Sets the views' zoom; with draw, the views are redrawn. */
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

	/** Sets the style's opacity; with notify, the views are redrawn. */
	public void setOpacity(float opacity, boolean notify) {
		this.opacity = opacity;
		redraw(notify);
	}

	public float getOpacity() {
		return opacity;
	}

	/** Sets the style's strength; with notify, the views are redrawn. */
	public void setStrength(double strength, boolean notify) {
		this.strength = strength;
		redraw(notify);
	}

	/** Sets the style's colour; with notify, the views are redrawn. */
	public void setColor(java.awt.Color color, boolean notify) {
		this.color = color;
		redraw(notify);
	}

	public java.awt.Color getColor() {
		return color;
	}

	/** Sets the style's size; with notify, the views are redrawn. */
	public void setSize(double size, boolean notify) {
		this.size = size;
		redraw(notify);
	}

	public double getSize() {
		return size;
	}

	/** Sets the style's flag (1: checked, 0: not); with notify, the views are redrawn. */
	public void setFlag(int flag, boolean notify) {
		this.flag = flag;
		redraw(notify);
	}

	/** Whether the style's flag is set. */
	public boolean isChecked() {
		return flag != 0;
	}

	private Priority priority = Priority.NORMAL;
	private boolean enabled = true;

	/** The priority the context's views get. */
	public Priority getPriority() {
		return priority;
	}

	/** Whether the context's views may be used. */
	public boolean isEnabled() {
		return enabled;
	}

	/** Asks for a document file and shows the document chosen. */
	public void open() {
		javax.swing.JFileChooser chooser = new javax.swing.JFileChooser();
		if (chooser.showOpenDialog(getFrame()) == javax.swing.JFileChooser.APPROVE_OPTION)
			showDocument(new Document2(chooser.getSelectedFile().toPath(), null, false), true, false);
	}

	/** The rendering quality of the views. */
	public Quality getQuality() {
		return quality;
	}

	/** The document view registered with the context, or null. */
	public DocumentView getCurrentView() {
		return findRegistered(DocumentView.class);
	}

	/** The manager that keeps registered cards: the context itself. */
	public AppContext2 getManager() {
		return this;
	}

	public PropertyMap getTreeSettings() {
		return treeSettings;
	}

	/** Applies the action to each context: the current one, as one runs at a time. */
	public static void forEach(Consumer<AppContext2> action) {
		AppContext2 current = getCurrent();
		if (current != null) {
			action.accept(current);
		}
	}

	/** @return the main window registered with the context, or null */
	public ComponentFrame getWindow() {
		return getFrame() instanceof ComponentFrame frame ? frame : null;
	}

	/** @return INITIALIZED once the context has its main window */
	public ComponentState getState() {
		return getWindow() != null ? ComponentState.INITIALIZED : ComponentState.CREATED;
	}

	public Sizes getSizes() {
		return Sizes.getInstance();
	}

	private final Map<KeyHandler, KeyEventDispatcher> openDialogs = new HashMap<>();
	private final Workspace workspace = new Workspace("", null);

	/** A dialog opened: while it is open, the application's key events go to it first. */
	public void dialogOpened(KeyHandler dialog) {
		openDialogs.computeIfAbsent(dialog, d -> {
			KeyEventDispatcher dispatcher = d::handleKeyEvent;
			KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(dispatcher);
			return dispatcher;
		});
	}

	/** The dialog closed: its keys are no longer passed to it. */
	public void dialogClosed(KeyHandler dialog) {
		KeyEventDispatcher dispatcher = openDialogs.remove(dialog);
		if (dispatcher != null) {
			KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(dispatcher);
		}
	}

	public Workspace getWorkspace() {
		return workspace;
	}

	/** Shows a report: its title, message and details that the user can copy. */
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

	/** @return the open project window that shows this context's project, or null */
	public MainFrame4 getProject() {
		for (java.awt.Frame frame : java.awt.Frame.getFrames()) {
			if (frame instanceof MainFrame4 window && project != null && window.getController() == project) {
				return window;
			}
		}
		return null;
	}

	private final PropertyMap resourceMap = new PropertyMap();

	/** @return the names of the resources (icons) of the context's views, by key */
	public PropertyMap getResourceMap() {
		return resourceMap;
	}

	private final Repository repository = new Repository();
	private final PropertyMap options = new PropertyMap();

	/**
	 * Carries out a scripted command: the context itself knows none, so it logs the task and
	 * returns false; subclasses handle theirs.
	 */
	public boolean execute(Map<String, String> task, PropertyMap ctx) {
		Log.logger.warn(task.toString());
		return false;
	}

	private boolean ready;

	/**
	 * Starts the program on the chosen project behind the start-up licence gate, its splash
	 * ({@link AboutFrame}) shown meanwhile: the program's licence ({@link LicenseManager#checkLicense})
	 * and the project's licence file ({@link LicenseValidator2}) must both pass; only then does the
	 * context start ({@link #onStart}).
	 * @return false when a licence is refused (the program then stops)
	 */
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

	/**
	 * The program's start: the project in the folder given (chosen in the start-up dialog when none, or on the
	 * console when a console switch of {@link ConsolePrompter#forArgs} is given) and the
	 * start-up key (empty when none), behind the licence gate, the licence files in the data folder;
	 * a refused licence stops the program (exit status 1).
	 */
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

	/** True once {@link #start} passed the licence gate, until {@link #onStop}. */
	public boolean isReady() {
		return ready;
	}

	/** The context starts: the application's work reports to the progress context; its window controller takes the keys. */
	public void onStart(Context context) {
		applyConfig(context);
		new AppWindowController(this);
	}

	/** The context stops. */
	public void onStop() {
		ready = false;
	}

	/** Shows the message (titled when a title is given) with the severity's icon, or the icon given. */
	public void display(Translator message, Translator title, Severity severity, javax.swing.Icon icon) {
		javax.swing.JOptionPane.showMessageDialog(null, message.toString(), title == null ? null : title.toString(),
				messageType(severity), icon);
	}

	/** Shows the message (see {@link #display}); the console context prints it. */
	public void showMessage(Translator title, Message message, Severity severity, javax.swing.Icon icon) {
		display(message, title, severity, icon);
	}

	/** Asks the question; true when the answer is yes. */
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

	/** Whether the context can talk to the user: this one needs a screen. */
	public boolean isSupported() {
		return !java.awt.GraphicsEnvironment.isHeadless();
	}

	/** Whether the context runs without a user to ask (none of the interactive ones). */
	public boolean isBatch() {
		return false;
	}

	/** The log handler of the context for the program's model, the log's name and the project: standard error. */
	protected Handler2 createHandler(AppModel model, String name, AppInfo root) {
		return new Handler2(System.err);
	}

	/**
	 * Lets the user choose or make the project folder, its name and language in the start-up
	 * dialog ({@link ProjectChooserDialog}), starting at the given project, else the workspace's
	 * entries; null when cancelled.
	 */
	protected AppInfo chooseFile(AppModel model, ConfigRegistry workspace, AppInfo projectRoot) {
		ProjectChooserDialog dialog = new ProjectChooserDialog(model, workspace, projectRoot);
		return dialog.accepted ? dialog.getCurrentProject() : null;
	}

	/** Takes the progress context that the application's work reports to. */
	public void applyConfig(Context ctx) {
		register(ctx);
	}

	/** The validation queue of the context's documents. */
	public Repository getRepository() {
		return repository;
	}

	/** The context's options (render mode and others), also sent to the engine. */
	public PropertyMap getOptions() {
		return options;
	}

	/** The view adapter registered with the context, or null. */
	public ViewAdapter getViewAdapter() {
		return findRegistered(ViewAdapter.class);
	}

	/** Runs the action on this context on the event thread; the caption names it in the log. */
	public void runAction(Consumer<Session2> action, Caption caption) {
		Log.logger.debug(caption.getText());
		SwingUtilities.invokeLater(() -> action.accept(this));
	}

	/** Sends a request to the context, reported to the log. */
	public void sendRequest(PropertyMap request, Logger2 log) {
		log.logInfo(request.toString());
		handle(request);
	}

	/** The document of a scene element: named after it. */
	public Document2 openDocument(ClickEvent event, Object source, boolean create, boolean required) {
		return event == null ? null : new Document2(event.getName());
	}

	/** Shows the document in the current 3D panel (fit: the view is moved back until it fills it). */
	public void showDocument(Document2 document, boolean fit, boolean keep) {
		ModelPanel panel = ModelPanel.current();
		if (panel != null) {
			panel.display(document, null, null, fit, null, null, !keep);
		}
	}

	/** The handler of the watched files registered with the context, or null. */
	public WatchedFileHandler getFileHandler() {
		return findRegistered(WatchedFileHandler.class);
	}

	/** The watch service of the registered file handler, or null while nothing is watched. */
	public java.nio.file.WatchService getWatcher() {
		WatchedFileHandler handler = getFileHandler();
		return handler == null ? null : handler.getWatcher();
	}

	/** The view of the context: the context itself, whose refresh repaints its windows. */
	public AppContext2 getView() {
		return this;
	}

	/** The OpenCL runtime that the context's views render with; its reset opens it on the selected device. */
	public benchmark.ClUtil getRenderer() {
		return benchmark.ClUtil.getInstance();
	}

	/** @return the application's context (the current one; made when there is none) */
	public AppContext getAppContext() {
		return AppContext.current() != null ? AppContext.current() : new AppContext();
	}

	/** @return the path as shown to the user: absolute and normalized */
	public String format(java.nio.file.Path path) {
		return path.toAbsolutePath().normalize().toString();
	}
}
