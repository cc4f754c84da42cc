package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CodecFactory {

	public static final String[] defaults = { "x", "y", "z" };

	private CodecFactory() {
	}

	public static String[] create(boolean color, short slices, boolean intensity, byte mode) {
		return create(color, slices, intensity, false, mode);
	}

	public static String[] create(boolean color, short slices, boolean intensity, boolean legacy, byte mode) {
		List<String> columns = new ArrayList<>(List.of(defaults));
		if (color)
			columns.add("rgb");
		if (intensity)
			columns.add("intensity");
		if (slices > 1)
			columns.add("slice");
		return columns.toArray(new String[0]);
	}
}
