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

	public static boolean isEmpty(String text) {
		return text == null || text.isEmpty();
	}
}
