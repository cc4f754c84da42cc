package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

public final class ItemInfoWriter {

	private ItemInfoWriter() {
	}

	public static void write(Path file, Document2 item, ImageFormat format) throws IOException {
		StringBuilder sb = new StringBuilder();
		sb.append("name=").append(item.getName()).append('\n');
		sb.append("source=").append(item.getPath()).append('\n');
		sb.append("format=").append(format.getName()).append('\n');
		for (Map.Entry<String, String> e : item.getMetadata().entrySet()) {
			sb.append(e.getKey()).append('=').append(e.getValue()).append('\n');
		}
		Files.write(file, sb.toString().getBytes(StandardCharsets.UTF_8));
	}
}
