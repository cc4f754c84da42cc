package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public final class FileMover {

	private FileMover() {
	}

	public static int moveFile(String source, String baseDir, String targetDir) {
		Path from = Paths.get(baseDir).resolve(source);
		try {
			Files.move(from, Paths.get(targetDir).resolve(from.getFileName()), StandardCopyOption.REPLACE_EXISTING);
			return 0;
		} catch (IOException e) {
			Log.logger.error(e.toString());
			return 1;
		}
	}
}
