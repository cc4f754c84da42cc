package unnamed;

import java.io.File;
import java.io.PrintWriter;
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
	private T report;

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
			report = type.getConstructor(Node2.class).newInstance(new Node2(folder, 0));
			state.depth = (short) report.maxDepth();
			return report;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Writes the number of nodes and points of each level of the last loaded report, from the
	 * given level down; false when no report is loaded.
	 */
	public boolean writeSummary(PrintWriter out, int fromLevel) {
		if (report == null) {
			return false;
		}
		long[] nodes = new long[state.depth + 1];
		long[] points = new long[state.depth + 1];
		report.getRoot().visitAll(n -> {
			Node2 node = (Node2) n;
			nodes[node.getDepth()]++;
			points[node.getDepth()] += node.size();
			return true;
		});
		out.println(path);
		for (int level = fromLevel; level < nodes.length; level++) {
			out.println(level + ": " + nodes[level] + " nodes, " + points[level] + " points");
		}
		out.flush();
		return true;
	}
}
