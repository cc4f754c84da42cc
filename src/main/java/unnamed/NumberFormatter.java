package unnamed;

import java.text.NumberFormat;
import java.util.Locale;

public final class NumberFormatter {

	private NumberFormatter() {
	}

	public static String format(Number n, int maxDigits, int minDigits, Locale locale) {
		NumberFormat f = NumberFormat.getNumberInstance(locale);
		f.setGroupingUsed(false);
		f.setMaximumFractionDigits(maxDigits);
		f.setMinimumFractionDigits(Math.min(minDigits, maxDigits));
		return f.format(n.doubleValue());
	}
}
