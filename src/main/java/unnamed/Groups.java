package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class Groups {

	private static final List<Object> map = new ArrayList<>();

	private Groups() {
	}

	public static List<Object> getMap() {
		return map;
	}
}
