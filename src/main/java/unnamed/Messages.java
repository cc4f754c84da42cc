package unnamed;

import java.text.MessageFormat;
import java.util.Locale;

public class Messages {

	private static Locale locale = Locale.getDefault();

	private final String key;
	private final Object[] args;

	public Messages(String key, Object... args) {
		this.key = key;
		this.args = args;
	}

	public static String get(String key, Object... args) {
		if (key == null) {
			return "";
		}
		return args == null || args.length == 0 ? key : new MessageFormat(key, locale).format(args);
	}

	public static String text(String key) {
		return get(key);
	}

	public static String getString(String key) {
		return get(key);
	}

	public static String getMessage(String key) {
		return get(key);
	}

	public static String format(String key, Object... args) {
		return get(key, args);
	}

	public static void init() {
		locale = Locale.getDefault();
	}

	public static Locale getLocale() {
		return locale;
	}

	public static void setLocale(Locale newLocale) {
		locale = newLocale;
	}

	public static void report(String key) {
		Log.logger.warn(get(key));
	}

	@Override
	public String toString() {
		return get(key, args);
	}
}
