package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The application's context for its licensed parts: the one instance, with the views
 * registered with it.
 */
public class AppContext3 {
	private static final AppContext3 INSTANCE = new AppContext3();

	private final List<Object> views = new ArrayList<>();

	private static final List<Candidate> entities = new ArrayList<>();

	/** The points of the scene that tools search and fit shapes to (modifiable). */
	public static List<Candidate> getEntities() {
		return entities;
	}

	/** The view of the document that the session shows (null: none). */
	public static ModelPanel getSession() {
		return ModelPanel.current();
	}

	public static AppContext3 getInstance() {
		return INSTANCE;
	}

	private final Workspace workspace = new Workspace(null, null);
	private final List<EventHandler> listeners = new ArrayList<>();

	/** @return the first registered view of the type, or null */
	public <T> T lookup(Class<T> type) {
		for (Object view : views) {
			if (type.isInstance(view)) {
				return type.cast(view);
			}
		}
		return null;
	}

	/** The workspace of the project registered with the context, else of the working folder. */
	public Workspace workspace() {
		AppInfo info = lookup(AppInfo.class);
		return info != null ? new Workspace(info.getDisplayName(), info) : workspace;
	}

	/** Adds a listener of change requests. */
	public void addListener(EventHandler listener) {
		listeners.add(listener);
	}

	/** Registers a view of the application. */
	public void register(Object view) {
		if (!views.contains(view)) {
			views.add(view);
		}
	}

	private final Config defaultConfig = new Credentials();

	/** The configurations registered with the context, and with includeCurrent the current one first. */
	public List<Config> getConfigs(boolean includeCurrent) {
		List<Config> configs = new ArrayList<>();
		if (includeCurrent)
			configs.add(getConfig());
		for (Object view : views)
			if (view instanceof Config config && !configs.contains(config))
				configs.add(config);
		return configs;
	}

	/** The configuration of the current session, else one of the context's own. */
	public Config getConfig() {
		Credentials current = Session3.getCredentials();
		return current != null ? current : defaultConfig;
	}

	/** Whether titles show the folder that a document is in. */
	public static boolean environmentShown;

	public static boolean isEnvironmentShown() {
		return environmentShown;
	}

	/** The folder the document is in (a document without a file: the working folder). */
	public static java.io.File getEnvironment(Object document) {
		java.nio.file.Path folder = document instanceof Document2 d && d.getPath() != null ? d.getDirectory() : null;
		return (folder != null ? folder : java.nio.file.Paths.get("").toAbsolutePath()).toFile();
	}

	/** A new, untitled document without a file; registered as a view of the context when asked. */
	public Document2 createDocument(boolean register) {
		Document2 document = new Document2(Translator.translate("untitled"));
		if (register) {
			register(document);
		}
		return document;
	}

	/** @return the profile (configuration) last registered with the context, or null */
	public Object getCurrentProfile() {
		for (int i = views.size() - 1; i >= 0; i--) {
			if (views.get(i) instanceof Credentials profile) {
				return profile;
			}
		}
		return null;
	}
	public static AppContext3 current() {
		return INSTANCE;
	}

	/** The main configuration: the session's. */
	public Config getMainConfig() {
		return Session3.getCredentials();
	}

	/** The configurations of the application: the main one. */
	public java.util.List<Config> getConfigs() {
		Config main = getMainConfig();
		return main == null ? java.util.List.of() : java.util.List.of(main);
	}

	/** Whether the item can take a load: its instance is not locked. */
	public static boolean canLoad(Item2 item, Credentials credentials) {
		return !item.getInstance().isLocked();
	}

	/** The objects of the scene registered with the context (the entities among its views). */
	public static List<Entity> getWorld() {
		List<Entity> world = new ArrayList<>();
		for (Object view : INSTANCE.views)
			if (view instanceof Entity entity)
				world.add(entity);
		return world;
	}

	/** The configuration of the project opened last, or null before one is. */
	public Config getActiveConfig() {
		return AppInfo.current();
	}

	/** The point of the frame in display coordinates. */
	public static geometry2.MutablePoint3d toPoint(geometry2.MutablePoint3d point, Config frame, Config target) {
		return frame.toPoint(point, true);
	}
}
