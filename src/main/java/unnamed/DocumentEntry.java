package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class DocumentEntry {
	private final String name;

	DocumentEntry(String name) {
		this.name = name;
	}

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
