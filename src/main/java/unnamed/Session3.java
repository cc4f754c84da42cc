package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The scene session: the current one and the configuration it works with. The last session
 * created is the current one.
 */
public class Session3 extends Credentials {

	private static Session3 current;

	private final List<Object> registered = new ArrayList<>();

	public Session3() {
		current = this;
	}

	/** @return the current session, or null when none was created */
	public static Session3 getInstance() {
		return current;
	}

	public static Session3 current() {
		return current;
	}

	public static Session3 instance() {
		return current;
	}

	public static Session3 getCurrent() {
		return current;
	}

	/** @return the configuration of the current session, or null when there is none */
	public static Credentials getCredentials() {
		return current == null ? null : current.getConfig();
	}

	public static Credentials credentials() {
		return getCredentials();
	}

	/** Registers a window, view or controller with the session. */
	public void register(Object o) {
		if (o != null && !registered.contains(o)) {
			registered.add(o);
		}
	}

	public void unregister(Object o) {
		registered.remove(o);
	}

	/** @return the configuration this session works with: its own */
	public Credentials getConfig() {
		return this;
	}
}
