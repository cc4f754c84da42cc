package unnamed;

/**
 * The running application; the last one created is the current one.
 */
public class MainApp {
	private static MainApp current;

	public MainApp() {
		current = this;
	}

	/** @return the current application, or null when none was created */
	public static MainApp current() {
		return current;
	}
}
