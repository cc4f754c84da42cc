package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * An entry of a document list: the path of one document; the list file holds one a line.
 */
public class DocumentEntry {
	private final String name;

	DocumentEntry(String name) {
		this.name = name;
	}

	/** @return the entries of the list file, or an empty list when it can't be read */
	public static List<DocumentEntry> read(Path file) {
		final List<DocumentEntry> entries = new ArrayList<>();
		try {
			for (String line : Files.readAllLines(file)) {
				if (!line.isBlank()) {
					entries.add(new DocumentEntry(line.trim()));
				}
			}
		} catch (IOException e) {
			Log.logger.error(e.getMessage());
		}
		return entries;
	}

	public String getName() {
		return name;
	}
}
