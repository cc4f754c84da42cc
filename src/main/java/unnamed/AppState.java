package unnamed;

/** The state of the running application; none is set in a plain start. */
public class AppState {

	private static AppState current;

	public static AppState getCurrent() {
		return current;
	}
}
