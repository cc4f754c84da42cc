package unnamed;

import java.util.Arrays;
import java.util.Locale;
import java.util.stream.Collectors;

public class Translator {

	public static final Translator DEFAULT = new Translator(null);
	public static final Translator NONE = new Translator(null);
	public static final Translator group = new Translator(null);
	public static final Translator EMPTY = new Translator("");
	public static final org.apache.logging.log4j.Level DEFAULT_LEVEL = org.apache.logging.log4j.Level.INFO;

	private final String key;
	private final Object[] args;

	public Translator(String key, Object... args) {
		this.key = key;
		this.args = args;
	}

	public static String translate(String key, Object... args) {
		return Messages.get(key, args);
	}

	public static String get(String key, Object... args) {
		return Messages.get(key, args);
	}

	public static String format(String key, Object... args) {
		return Messages.get(key, args);
	}

	public static Locale getLocale() {
		return Messages.getLocale();
	}

	@Override
	public String toString() {
		if (key == null) {
			return args == null ? "" : Arrays.stream(args).map(String::valueOf).collect(Collectors.joining());
		}
		return Messages.get(key, args);
	}

	public Translator getDescription() {
		return this;
	}
}
