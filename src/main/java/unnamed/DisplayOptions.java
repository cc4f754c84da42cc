package unnamed;

/**
 * The display options of the report window: opacity (1 to 10) and size (1 to 20).
 */
public class DisplayOptions {
	private static double opacity = 10;
	private static double size = 1;

	public static double getOpacity() {
		return opacity;
	}

	public static void setOpacity(double value) {
		opacity = value;
	}

	public static double getSize() {
		return size;
	}

	public static void setSize(double value) {
		size = value;
	}
}
