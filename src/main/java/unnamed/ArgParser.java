package unnamed;

import java.util.EnumMap;
import java.util.Map;

/** The command-line options of the scan windows: each argument is NAME=value, NAME one of these. */
public enum ArgParser {
	FOLDER_INPUT_PATH, FOLDER_OUTPUT_PATH;

	/** The options given as NAME=value (name in any case); other arguments are logged and skipped. */
	public static Map<ArgParser, String> parse(String[] args) {
		Map<ArgParser, String> options = new EnumMap<>(ArgParser.class);
		for (String arg : args) {
			int eq = arg.indexOf('=');
			try {
				options.put(valueOf(arg.substring(0, Math.max(eq, 0)).trim().toUpperCase()), arg.substring(eq + 1));
			} catch (IllegalArgumentException e) {
				Log.logger.warn("Unknown argument " + arg);
			}
		}
		return options;
	}
}
