package unnamed;

import java.util.EnumMap;
import java.util.Map;

public enum ArgParser {
	FOLDER_INPUT_PATH, FOLDER_OUTPUT_PATH;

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
