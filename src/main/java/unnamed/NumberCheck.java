package unnamed;

import java.nio.file.Path;

import geometry2.Point3;

final class NumberCheck {

	private NumberCheck() {
	}

	static String format(Point3 point) {
		return point.getX() + "\t" + point.getY() + "\t" + point.getZ();
	}

	static boolean isNumber(String text) {
		try {
			Double.parseDouble(text.strip());
			return true;
		} catch (NumberFormatException | NullPointerException e) {
			return false;
		}
	}

	static Path toPath(Object value) {
		return value == null || value instanceof Path ? (Path) value : Path.of(value.toString());
	}
}
