package unnamed;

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

	public static boolean isActive() {
		return value != null;
	}

	private static final Environment INSTANCE = new Environment();

	public static Environment getInstance() {
		return INSTANCE;
	}

	public Application getActiveApplication() {
		return isActive() ? Application.getInstance() : null;
	}
}
