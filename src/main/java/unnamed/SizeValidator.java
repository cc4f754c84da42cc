package unnamed;

public final class SizeValidator {

	private SizeValidator() {
	}

	public static boolean matches(double width, double height, double firstEdge, double secondEdge, double tolerance,
			LogOutput output) {
		boolean matches = Math.abs(width - firstEdge) <= tolerance && Math.abs(height - secondEdge) <= tolerance
				|| Math.abs(width - secondEdge) <= tolerance && Math.abs(height - firstEdge) <= tolerance;
		if (!matches && output != null)
			output.log(width + " x " + height + " / " + firstEdge + " x " + secondEdge);
		return matches;
	}
}
