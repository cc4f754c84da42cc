package unnamed;

import java.util.Arrays;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * A text of the user interface given by key and arguments, looked up when it is shown
 * ({@link #toString()}); the static methods look a key up at once. The lookup is that of
 * {@link Messages}: no text bundle is shipped, so a key stands for its own text, with the
 * arguments filled in. A null key means that the arguments themselves are the text.
 */
public class Translator {

	/** No text: the receiver shows none or its own. */
	public static final Translator DEFAULT = new Translator(null);
	/** No text at all. */
	public static final Translator NONE = new Translator(null);
	/** The text of a button of a group: none, its icons show it. */
	public static final Translator group = new Translator(null);
	/** The empty text. */
	public static final Translator EMPTY = new Translator("");
	/** The level of a status text unless another is given. */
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

	public static String a(String key, Object... args) {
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

	/** The text's description, shown as a tip: no bundle holds descriptions, so it is the text itself. */
	public Translator getDescription() {
		return this;
	}
}
