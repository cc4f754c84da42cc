package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class InstanceLoader {

	private final List<SourceItem> items = new ArrayList<>();

	public static InstanceLoader load(Path file) {
		InstanceLoader loader = new InstanceLoader();
		List<String> lines;
		try {
			lines = Files.readAllLines(file, StandardCharsets.ISO_8859_1);
		} catch (IOException e) {
			Log.logger.error(Log.format(e));
			return loader;
		}
		for (String line : lines) {
			String[] f = line.trim().split("\\s+");
			if (f.length != 7)
				continue;
			try {
				Bounds box = new Bounds();
				box.extend(Double.parseDouble(f[1]), Double.parseDouble(f[2]), Double.parseDouble(f[3]));
				box.extend(Double.parseDouble(f[4]), Double.parseDouble(f[5]), Double.parseDouble(f[6]));
				loader.items.add(new SourceItem(f[0], box));
			} catch (NumberFormatException e) {
				// not a box line
			}
		}
		return loader;
	}

	public List<SourceItem> getItems() {
		return items;
	}
}
