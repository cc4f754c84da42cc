package unnamed;

/**
 * The application's context: the session that also holds the open project.
 */
public class AppContext2 extends Session2 {

	private Project2 project;

	/** @return the current context, or null when the current session is none */
	public static AppContext2 getInstance() {
		return Session2.current() instanceof AppContext2 c ? c : null;
	}

	public static AppContext2 current() {
		return getInstance();
	}

	public static AppContext2 getCurrent() {
		return getInstance();
	}

	/** The manager that keeps registered cards: the context itself. */
	public AppContext2 getManager() {
		return this;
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
