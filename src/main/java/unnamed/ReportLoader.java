package unnamed;

import java.io.File;
import java.nio.file.Path;

/** Loads a report tree of the given type from a folder. */
public class ReportLoader<T extends Report> {

	/** What the last load found. */
	public static class State {
		/** The deepest level below the root. */
		public short depth;
	}

	public final State state = new State();

	private final Class<T> type;
	private final Path path;

	public ReportLoader(Class<T> type, Path path) {
		this.type = type;
		this.path = path;
	}

	public T load() {
		File folder = path.toFile();
		if (!folder.isDirectory()) {
			throw new IllegalArgumentException("Not a report folder: " + path);
		}
		try {
			T report = type.getConstructor(Node2.class).newInstance(new Node2(folder, 0));
			state.depth = (short) report.maxDepth();
			return report;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
