package unnamed;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileCollector extends SimpleFileVisitor<Path> {

	private final PathMatcher matcher;
	public final List<String> files = new ArrayList<>();
	public final List<String> paths = files;

	public FileCollector(String pattern) {
		matcher = FileSystems.getDefault().getPathMatcher(pattern);
	}

	@Override
	public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) {
		if (file.getFileName() != null && matcher.matches(file.getFileName())) {
			files.add(file.toString());
		}
		return FileVisitResult.CONTINUE;
	}

	@Override
	public FileVisitResult visitFileFailed(Path file, IOException e) {
		Log.logger.debug("cannot read " + file + ": " + e);
		return FileVisitResult.CONTINUE;
	}

	public void finish() {
		Collections.sort(files);
	}
}
