package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public final class FileWriterHelper {

	private FileWriterHelper() {
	}

	public static boolean writeGroup(Path dir, String name, List<ModelItem> items, WriteOptions options) {
		try (BufferedWriter out = Files.newBufferedWriter(dir.resolve(name))) {
			for (ModelItem item : items)
				item.writeText(out);
			return true;
		} catch (IOException e) {
			Log.logger.error(e.toString());
			return false;
		}
	}
}
