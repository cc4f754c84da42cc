package unnamed;

/** Small text helpers of the message cards and readers. */
public class TextUtil {

	/** The text cut to at most max characters. */
	public static String shorten(String text, int max) {
		if (text == null)
			return "";
		return text.length() > max ? text.substring(0, max) : text;
	}

	/** The text cut to at most max characters. */
	public static String truncate(String text, int max) {
		return shorten(text, max);
	}

	/** The text before and after the first (or, when first is false, the last) separator; without one, the text and "". */
	public static String[] splitAt(String text, String separator, boolean first) {
		int i = first ? text.indexOf(separator) : text.lastIndexOf(separator);
		if (i < 0)
			return new String[] { text, "" };
		return new String[] { text.substring(0, i), text.substring(i + separator.length()) };
	}

	public static boolean isEmpty(String text) {
		return text == null || text.isEmpty();
	}
}
