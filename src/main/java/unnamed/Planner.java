package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import geometry2.Point33;
import region.Wrapper;

/**
 * The render planner's switches for point clouds: whether shading is enabled for the
 * application, and whether the lit (shaded) path is active now; and its search of the points
 * that lie in regions.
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

	/**
	 * The points (Candidates) that lie inside an include region and inside no exclude region,
	 * each made anew by the factory. The remaining arguments (credentials, level, sorting, offset,
	 * clip, limit, listener) take no part in this search.
	 */
	public static List<Candidate> plan(List<Wrapper> includes, List<?> points, List<Wrapper> excludes,
			Credentials credentials, int level, boolean sorted, int offset, Object clip, int limit,
			Function<Candidate, ? extends Candidate> factory, Object listener) {
		List<Candidate> found = new ArrayList<>();
		for (Object o : points) {
			Candidate c = (Candidate) o;
			Point33 p = c.getPosition();
			if (includes.stream().anyMatch(r -> r.contains(p)) && excludes.stream().noneMatch(r -> r.contains(p)))
				found.add(factory.apply(c));
		}
		return found;
	}
}
