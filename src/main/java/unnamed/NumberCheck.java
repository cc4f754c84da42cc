package unnamed;

import java.nio.file.Path;

import geometry2.Point3;

/** Checks and conversions of numbers and paths read from text. */
final class NumberCheck {

	private NumberCheck() {
	}

	/** The point's x, y and z, separated by tabs (one row of a table when pasted). */
	static String format(Point3 point) {
		return point.getX() + "\t" + point.getY() + "\t" + point.getZ();
	}

	/** Whether the text is a decimal number. */
	static boolean isNumber(String text) {
		try {
			Double.parseDouble(text.strip());
			return true;
		} catch (NumberFormatException | NullPointerException e) {
			return false;
		}
	}

	/** The value as a path: a path as it is, anything else by its text; null stays null. */
	static Path toPath(Object value) {
		return value == null || value instanceof Path ? (Path) value : Path.of(value.toString());
	}
}
