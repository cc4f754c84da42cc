package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.util.List;

public class ReportLoader<T extends Report> {

	public static class State {
		public short depth;
	}

	public final State state = new State();

	public static class Header {
		public Path path;
	}

	public final Header header = new Header();
	public long[] snapshot;
	public final TransferConfig config;
	private List<Document2> sources = List.of();

	private final Class<T> type;
	private Path path;
	private T report;

	public ReportLoader(Class<T> type, Path path) {
		this(type, path, null);
	}

	public ReportLoader(Class<T> type, Path path, TransferConfig config) {
		this.type = type;
		this.config = config;
		this.path = path == null && config != null ? config.targetFolder : path;
		header.path = this.path;
	}

	public void setRoot(List<Document2> documents) {
		sources = documents;
	}

	public List<Document2> getSources() {
		return sources;
	}

	public void scan(Path folder, boolean loadTree) {
		path = folder;
		header.path = folder;
		if (loadTree)
			load();
	}

	public void prepare() throws IOException {
		if (path == null || !path.toFile().isDirectory())
			throw new IOException("Not a report folder: " + path);
		load();
	}

	public T getReport() {
		return report;
	}

	public T load() {
		File folder = path.toFile();
		if (!folder.isDirectory()) {
			return null;
		}
		try {
			report = type.getConstructor(Node2.class).newInstance(new Node2(folder, 0));
			state.depth = (short) report.maxDepth();
			return report;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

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
