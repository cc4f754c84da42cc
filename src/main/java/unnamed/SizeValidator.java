package unnamed;

/** Checks a board's size against the lengths of the edges that its corners were measured with. */
public final class SizeValidator {

	private SizeValidator() {
	}

	/**
	 * Whether the size (width, height) matches the two edge lengths, in either order, within the
	 * tolerance; a mismatch is told to the output when one is given.
	 */
	public static boolean matches(double width, double height, double firstEdge, double secondEdge, double tolerance,
			LogOutput output) {
		boolean matches = Math.abs(width - firstEdge) <= tolerance && Math.abs(height - secondEdge) <= tolerance
				|| Math.abs(width - secondEdge) <= tolerance && Math.abs(height - firstEdge) <= tolerance;
		if (!matches && output != null)
			output.log(width + " x " + height + " / " + firstEdge + " x " + secondEdge);
		return matches;
	}
}
