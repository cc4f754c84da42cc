package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MetadataReader {

	private MetadataReader() {
	}

	public static List<Document2> read(File input, ReadMode mode) {
		List<Document2> items = new ArrayList<>();
		List<File> entries = new ArrayList<>();
		if (input.isDirectory()) {
			File[] files = input.listFiles();
			if (files != null) {
				Arrays.sort(files);
				entries.addAll(Arrays.asList(files));
			}
		} else if (ImageIo.readSize(input) != null) {
			entries.add(input);
		} else {
			try {
				Path dir = input.toPath().toAbsolutePath().getParent();
				for (String line : Files.readAllLines(input.toPath(), StandardCharsets.UTF_8)) {
					if (!line.isBlank()) {
						entries.add(dir.resolve(line.trim()).toFile());
					}
				}
			} catch (IOException e) {
				Log.logger.error(Log.describe(e));
			}
		}
		for (File f : entries) {
			if (mode.accepts(f)) {
				items.add(new Document2(f.toPath(), null, true));
			}
		}
		return items;
	}

	public static boolean setTag(File file, String tag, String value, boolean keepExisting) {
		java.nio.file.attribute.UserDefinedFileAttributeView view = Files.getFileAttributeView(file.toPath(),
				java.nio.file.attribute.UserDefinedFileAttributeView.class);
		try {
			if (view == null || tag.isEmpty())
				return false;
			if (!(keepExisting && view.list().contains(tag)))
				view.write(tag, java.nio.ByteBuffer.wrap(value.getBytes(StandardCharsets.UTF_8)));
			return true;
		} catch (IOException | UnsupportedOperationException e) {
			Log.logger.error(Log.describe(e));
			return false;
		}
	}

	public static boolean write(Path file, int level) {
		return setTag(file.toFile(), "level", Integer.toString(level), false);
	}
}
