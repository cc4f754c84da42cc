package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/** Writes the group files of an export. */
public final class FileWriterHelper {

	private FileWriterHelper() {
	}

	/** Writes the items' rows to the group's file in the folder; @return whether it was written */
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
