package unnamed;

import java.nio.file.FileSystems;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Walks a folder tree and collects the paths of the files whose names match a pattern ("glob:..." or "regex:..."). */
public class FileCollector extends SimpleFileVisitor<Path> {

	/** The paths found. */
	public final List<String> files = new ArrayList<>();
	private final PathMatcher matcher;

	public FileCollector(String pattern) {
		matcher = FileSystems.getDefault().getPathMatcher(pattern);
	}

	@Override
	public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) {
		if (attrs.isRegularFile() && matcher.matches(file.getFileName()))
			files.add(file.toString());
		return FileVisitResult.CONTINUE;
	}

	/** Puts the paths found in order. */
	public void finish() {
		Collections.sort(files);
	}
}
