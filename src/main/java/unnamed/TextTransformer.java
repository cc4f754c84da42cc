package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TextTransformer {

	private TextTransformer() {
	}

	public static String transform(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
