package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.UserDefinedFileAttributeView;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.JLabel;

public class FileScanner {

	private final JLabel statusLabel;
	private final String overrideVolume;
	private final ProgressPanel progress;
	private final PropertyMap results = new PropertyMap();

	public FileScanner(File folder, JLabel statusLabel, String overrideVolume, ProgressPanel progress) {
		this.statusLabel = statusLabel;
		this.overrideVolume = overrideVolume;
		this.progress = progress;
	}

	public void scan(File folder) {
		results.clear();
		List<Path> files;
		try (Stream<Path> walk = Files.walk(folder.toPath())) {
			files = walk.filter(Files::isRegularFile).sorted().toList();
		} catch (IOException e) {
			Log.logger.error(Log.stackTrace(e));
			statusLabel.setText(e.getMessage());
			return;
		}
		progress.setMaximum(files.size());
		progress.setVisible(true);
		for (int i = 0; i < files.size(); i++) {
			Path file = files.get(i);
			results.put(key(folder.toPath(), file), new RegularFile(file.toFile(), readAttributes(file)));
			progress.setValue(i + 1);
		}
		progress.setVisible(false);
		statusLabel.setText(files.size() + " " + folder);
	}

	public PropertyMap getResults() {
		return results;
	}

	public PropertyMap getFiles() {
		return results;
	}

	private String key(Path folder, Path file) {
		String name = folder.relativize(file).toString().toUpperCase();
		return overrideVolume == null ? name : overrideVolume + name;
	}

	private static PropertyMap readAttributes(Path file) {
		PropertyMap map = new PropertyMap();
		UserDefinedFileAttributeView view = Files.getFileAttributeView(file, UserDefinedFileAttributeView.class);
		if (view == null)
			return map;
		try {
			for (String name : view.list()) {
				ByteBuffer buffer = ByteBuffer.allocate(view.size(name));
				view.read(name, buffer);
				map.put(name, new String(buffer.array(), 0, buffer.position(), StandardCharsets.UTF_8));
			}
		} catch (IOException | UnsupportedOperationException e) {
			Log.logger.debug(Log.stackTrace(e));
		}
		return map;
	}
}
