package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Turns a date pattern into the text of the current date and time, e.g. for a proposed file name. */
public final class TextTransformer {

	private TextTransformer() {
	}

	public static String transform(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
