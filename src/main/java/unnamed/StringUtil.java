package unnamed;

import java.nio.file.Path;
import java.util.Collection;
import java.util.List;

public final class StringUtil {

	private StringUtil() {
	}

	public static boolean isEmptyPath(Path p) {
		return p == null || p.toString().isEmpty();
	}

	public static boolean isEmpty(Collection<?> c) {
		return c == null || c.isEmpty();
	}

	public static boolean isBlank(String s) {
		return s == null || s.isBlank();
	}

	public static String trim(String s) {
		return s == null ? null : s.strip();
	}

	public static String clean(String s) {
		return s == null ? "" : s.replaceAll("\\p{Cntrl}", " ").strip();
	}

	public static String join(String separator, List<String> parts) {
		return parts == null ? "" : String.join(separator, parts);
	}
}
