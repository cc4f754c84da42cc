package unnamed;

/**
 * The render planner's switches for point clouds: whether shading is enabled for the
 * application, and whether the lit (shaded) path is active now.
 */
public final class Planner {

	private static boolean enabled;
	private static boolean active;

	private Planner() {
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public static boolean isActive() {
		return active;
	}

	public static void setActive(boolean value) {
		active = value;
	}
}
