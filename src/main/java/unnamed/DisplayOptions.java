package unnamed;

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
