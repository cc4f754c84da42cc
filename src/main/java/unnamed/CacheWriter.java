package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

public class CacheWriter {

	private CacheWriter() {
	}

	public static void write(Map<String, String> values, File file) throws IOException {
		try (Writer out = new FileWriter(file)) {
			writeValues(values, out);
		}
	}

	public static void write(File file) {
		HashMap<File, HashMap<String, String>> cache = CacheLoader.getCache();
		try (Writer out = new FileWriter(file, true)) {
			for (HashMap<String, String> values : cache.values()) {
				writeValues(values, out);
			}
		} catch (IOException e) {
			Log.logger.error(Log.describe(e));
		}
	}

	private static void writeValues(Map<String, String> values, Writer out) throws IOException {
		for (Map.Entry<String, String> entry : values.entrySet()) {
			out.write(entry.getKey() + "=" + entry.getValue() + System.lineSeparator());
		}
	}
}
