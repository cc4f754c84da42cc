package unnamed;

/**
 * The environment a run reports in; no value is set in a plain start. An instance is also the
 * environment of a fitted shape: the points around it and their cost (RMS distance to it).
 */
public class Environment {

	private double cost;
	private int count;

	public Environment() {
	}

	public Environment(double cost, int count) {
		this.cost = cost;
		this.count = count;
	}

	public double getCost() {
		return cost;
	}

	@Override
	public String toString() {
		return count + " " + cost;
	}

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
