package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.util.List;

/** Loads a report tree of the given type from a folder. */
public class ReportLoader<T extends Report> {

	/** What the last load found. */
	public static class State {
		/** The deepest level below the root. */
		public short depth;
	}

	public final State state = new State();

	/** Where the report is: its folder. */
	public static class Header {
		public Path path;
	}

	public final Header header = new Header();
	/** The points written at each level by the task that built the report, when known. */
	public long[] snapshot;
	/** The settings of the transfer that builds the report; null for a report that is only read. */
	public final TransferConfig config;
	private List<Document2> sources = List.of();

	private final Class<T> type;
	private Path path;
	private T report;

	public ReportLoader(Class<T> type, Path path) {
		this(type, path, null);
	}

	/** A loader of the report that the transfer writes; with no path, the report is in its target folder. */
	public ReportLoader(Class<T> type, Path path, TransferConfig config) {
		this.type = type;
		this.config = config;
		this.path = path == null && config != null ? config.targetFolder : path;
		header.path = this.path;
	}

	/** The documents that the transfer reads. */
	public void setRoot(List<Document2> documents) {
		sources = documents;
	}

	public List<Document2> getSources() {
		return sources;
	}

	/** Takes the report's folder, and loads its tree when asked. */
	public void scan(Path folder, boolean loadTree) {
		path = folder;
		header.path = folder;
		if (loadTree)
			load();
	}

	/** Loads the report from its folder; IOException when there is none. */
	public void prepare() throws IOException {
		if (path == null || !path.toFile().isDirectory())
			throw new IOException("Not a report folder: " + path);
		load();
	}

	/** The last loaded report, or null. */
	public T getReport() {
		return report;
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
