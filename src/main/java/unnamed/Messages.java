package unnamed;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * Text lookup by key for the user interface, in the locale that the settings choose. No text
 * bundle is shipped, so a key stands for its own text; arguments are filled in with
 * {@link MessageFormat}. An instance is one message (key and arguments), formatted when shown.
 */
public class Messages {

	private static Locale locale = Locale.getDefault();

	private final String key;
	private final Object[] args;

	public Messages(String key, Object... args) {
		this.key = key;
		this.args = args;
	}

	/** The text of the key, with the arguments filled in when there are any. */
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

	/** Sets the texts' locale to the default locale of the machine. */
	public static void init() {
		locale = Locale.getDefault();
	}

	public static Locale getLocale() {
		return locale;
	}

	public static void setLocale(Locale newLocale) {
		locale = newLocale;
	}

	/** Writes the text of the key to the log as a warning. */
	public static void report(String key) {
		Log.logger.warn(get(key));
	}

	@Override
	public String toString() {
		return get(key, args);
	}
}
