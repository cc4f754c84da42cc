package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The columns (codecs) written for each point of a report tree. */
public final class CodecFactory {

	/** The columns every point has. */
	public static final String[] defaults = { "x", "y", "z" };

	private CodecFactory() {
	}

	public static String[] create(boolean color, short slices, boolean intensity, byte mode) {
		return create(color, slices, intensity, false, mode);
	}

	/**
	 * The coordinates, then the colour, the intensity and the slice number where asked (slices
	 * above one); a legacy codec or a mode adds no column.
	 */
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
