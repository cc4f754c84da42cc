package unnamed;

import java.io.File;
import java.nio.file.FileSystems;
import java.nio.file.PathMatcher;

/** The filter of the files that a watched folder's handler takes: files that the subscription filter names. */
public final class WatchFilter {

	public static final WatchFilter INSTANCE = new WatchFilter();

	private final PathMatcher matcher = FileSystems.getDefault()
			.getPathMatcher("glob:" + ActivationContext.SUBSCRIPTION_FILTER.getPattern());

	private WatchFilter() {
	}

	/** Whether the file is taken: it is not a folder and its name matches (a deleted file is judged by its name). */
	public boolean accepts(File file) {
		return file != null && !file.isDirectory() && matcher.matches(file.toPath().getFileName());
	}
}
