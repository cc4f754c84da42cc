package unnamed;

/** The application's context: the one made last is the current one (none until a program makes one). */
public class AppContext {

	private static AppContext current;

	public AppContext() {
		current = this;
	}

	public static AppContext current() {
		return current;
	}
}
