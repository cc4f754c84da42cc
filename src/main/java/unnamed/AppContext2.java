package unnamed;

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
}
