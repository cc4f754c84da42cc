package unnamed;

import java.util.function.Consumer;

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
}
