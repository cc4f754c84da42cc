package unnamed;

import java.awt.Color;
import java.math.BigDecimal;
import java.math.BigInteger;

/** Colour and number helpers of the exporter. */
public final class ColorUtil {

	private ColorUtil() {
	}

	/** The colour as "#rrggbb". */
	public static String toHex(Color c) {
		return String.format("#%02x%02x%02x", c.getRed(), c.getGreen(), c.getBlue());
	}

	/** Whether the number is of a whole-number type (Byte, Short, Integer, Long, BigInteger). */
	public static boolean isInteger(Number n) {
		return n instanceof Byte || n instanceof Short || n instanceof Integer || n instanceof Long
				|| n instanceof BigInteger || n instanceof BigDecimal b && b.scale() <= 0;
	}
}
