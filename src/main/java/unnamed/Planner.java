package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import geometry2.Point33;
import region.Wrapper;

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
