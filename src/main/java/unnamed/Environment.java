package unnamed;

/** The environment a run reports in; no value is set in a plain start. */
public class Environment {

	private static String value;

	public static String getValue() {
		return value;
	}

	/** @return whether an environment is set for the run */
	public static boolean isActive() {
		return value != null;
	}

	private static final Environment INSTANCE = new Environment();

	public static Environment getInstance() {
		return INSTANCE;
	}

	/** @return the application of the run when an environment is set, or null */
	public Application getActiveApplication() {
		return isActive() ? Application.getInstance() : null;
	}
}
