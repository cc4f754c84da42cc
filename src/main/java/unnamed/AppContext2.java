package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The application's context (smallest form for the message cards; the full class is timesheets'):
 * the current context, which is also the manager that hover cards register with.
 */
public class AppContext2 {

	private static AppContext2 current;

	private final List<Object> registered = new ArrayList<>();

	public static AppContext2 getCurrent() {
		return current;
	}

	/** The manager that keeps registered cards: the context itself. */
	public AppContext2 getManager() {
		return this;
	}

	public void register(Object o) {
		registered.add(o);
	}
}
