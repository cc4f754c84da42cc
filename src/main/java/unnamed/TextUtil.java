package unnamed;

public class TextUtil {

	public static String shorten(String text, int max) {
		if (text == null)
			return "";
		return text.length() > max ? text.substring(0, max) : text;
	}

	public static String truncate(String text, int max) {
		return shorten(text, max);
	}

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
