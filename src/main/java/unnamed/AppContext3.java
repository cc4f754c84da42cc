package unnamed;

import java.util.ArrayList;
import java.util.List;

public class AppContext3 {
	private static final AppContext3 INSTANCE = new AppContext3();

	private final List<Object> views = new ArrayList<>();

	private static final List<Candidate> entities = new ArrayList<>();

	public static List<Candidate> getEntities() {
		return entities;
	}

	public static ModelPanel getSession() {
		return ModelPanel.current();
	}

	public static AppContext3 getInstance() {
		return INSTANCE;
	}

	private final Workspace workspace = new Workspace(null, null);
	private final List<EventHandler> listeners = new ArrayList<>();

	public <T> T lookup(Class<T> type) {
		for (Object view : views) {
			if (type.isInstance(view)) {
				return type.cast(view);
			}
		}
		return null;
	}

	public Workspace workspace() {
		AppInfo info = lookup(AppInfo.class);
		return info != null ? new Workspace(info.getDisplayName(), info) : workspace;
	}

	public void addListener(EventHandler listener) {
		listeners.add(listener);
	}

	public void register(Object view) {
		if (!views.contains(view)) {
			views.add(view);
		}
	}

	private final Config defaultConfig = new Credentials();

	public List<Config> getConfigs(boolean includeCurrent) {
		List<Config> configs = new ArrayList<>();
		if (includeCurrent)
			configs.add(getConfig());
		for (Object view : views)
			if (view instanceof Config config && !configs.contains(config))
				configs.add(config);
		return configs;
	}

	public Config getConfig() {
		Credentials current = Session3.getCredentials();
		return current != null ? current : defaultConfig;
	}

	public static boolean environmentShown;

	public static boolean isEnvironmentShown() {
		return environmentShown;
	}

	public static java.io.File getEnvironment(Object document) {
		java.nio.file.Path folder = document instanceof Document2 d && d.getPath() != null ? d.getDirectory() : null;
		return (folder != null ? folder : java.nio.file.Paths.get("").toAbsolutePath()).toFile();
	}

	public Document2 createDocument(boolean register) {
		Document2 document = new Document2(Translator.translate("untitled"));
		if (register) {
			register(document);
		}
		return document;
	}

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

	public Config getMainConfig() {
		return Session3.getCredentials();
	}

	public java.util.List<Config> getConfigs() {
		Config main = getMainConfig();
		return main == null ? java.util.List.of() : java.util.List.of(main);
	}

	public static boolean canLoad(Item2 item, Credentials credentials) {
		return !item.getInstance().isLocked();
	}

	public static List<Entity> getWorld() {
		List<Entity> world = new ArrayList<>();
		for (Object view : INSTANCE.views)
			if (view instanceof Entity entity)
				world.add(entity);
		return world;
	}

	public Config getActiveConfig() {
		return AppInfo.current();
	}

	public static geometry2.MutablePoint3d toPoint(geometry2.MutablePoint3d point, Config frame, Config target) {
		return frame.toPoint(point, true);
	}
}
