package unnamed;

import java.io.File;
import java.nio.file.FileSystems;
import java.nio.file.PathMatcher;

public final class WatchFilter {

	public static final WatchFilter INSTANCE = new WatchFilter();

	private final PathMatcher matcher = FileSystems.getDefault()
			.getPathMatcher("glob:" + ActivationContext.SUBSCRIPTION_FILTER.getPattern());

	private WatchFilter() {
	}

	public boolean accepts(File file) {
		return file != null && !file.isDirectory() && matcher.matches(file.toPath().getFileName());
	}
}
