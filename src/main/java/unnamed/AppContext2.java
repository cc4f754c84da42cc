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
	public void addListener(Object listener) {
		register(listener);
	}

	public void removeListener(Object listener) {
		unregister(listener);
	}

	public void setProject(Project2 project) {
		this.project = project;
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
	 * The program's start: the project in the folder given (the working folder when none) and the
	 * start-up key (empty when none), behind the licence gate, the licence files in the data folder;
	 * a refused licence stops the program (exit status 1).
	 */
	public static void main(String[] args) throws java.io.IOException {
		AppModel model = new AppModel("", ProductType.MYSURVEYPROJECT, null, AppPaths.dataDir,
				args.length > 1 ? args[1] : "", false);
		model.register(AppContext2.class);
		AppInfo project = AppInfo.fromPath(java.nio.file.Paths.get(args.length > 0 ? args[0] : ""), false);
		if (!new AppContext2().start(model, project, new Context())) {
			Log.logger.error("licence refused: " + project.getRoot().toAbsolutePath());
			System.exit(1);
		}
	}

	/** True once {@link #start} passed the licence gate, until {@link #onStop}. */
	public boolean isReady() {
		return ready;
	}

	/** The context starts: the application's work reports to the progress context. */
	public void onStart(Context context) {
		applyConfig(context);
	}

	/** The context stops. */
	public void onStop() {
		ready = false;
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
