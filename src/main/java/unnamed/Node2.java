package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * A node of a report tree: a file or folder of the report's folder. A folder's
 * children are read from disk when the node is loaded; its size is the size of
 * all files below it.
 */
public class Node2 implements Context3 {

	private final File file;
	private final int depth;
	private List<Node2> children;

	public Node2(File file, int depth) {
		this.file = file;
		this.depth = depth;
	}

	public String getName() {
		return file.getName();
	}

	public int getDepth() {
		return depth;
	}

	/** Reads the node's children from disk, once. */
	public synchronized void load() {
		if (children == null) {
			children = new ArrayList<>();
			File[] files = file.listFiles();
			if (files != null) {
				for (File child : files) {
					children.add(new Node2(child, depth + 1));
				}
			}
		}
	}

	/** Forgets the children read from disk unless they are to be kept. */
	public synchronized void unload(boolean keepChildren) {
		if (!keepChildren) {
			children = null;
		}
	}

	public synchronized List<Node2> getChildren() {
		load();
		return children;
	}

	/** The bytes of the file, or of all files below the folder. */
	public long getSize() {
		if (file.isFile()) {
			return file.length();
		}
		return getChildren().stream().mapToLong(Node2::getSize).sum();
	}

	public long getValue() {
		return getSize();
	}

	/** The nodes down to {@code levels} levels below this one, with this node if asked. */
	public Stream<Node2> stream(int levels, boolean includeSelf) {
		Stream<Node2> below = levels <= 0 ? Stream.empty()
				: getChildren().stream().flatMap(child -> child.stream(levels - 1, true));
		return includeSelf ? Stream.concat(Stream.of(this), below) : below;
	}

	@Override
	public void visit(Predicate<Context3> visitor) {
		if (visitor.test(this)) {
			for (Node2 child : getChildren()) {
				child.visit(visitor);
			}
		}
	}

	/**
	 * Visits the nodes whose depth lies in the range, in the given order, on
	 * several threads when asked; nodes below one whose visit returns false are skipped.
	 */
	public void traverse(TraversalOrder order, Predicate<Context3> visitor, Range depths, boolean parallel) {
		if (depths.contains(depth) && !visitor.test(this)) {
			return;
		}
		Stream<Node2> children = parallel ? getChildren().parallelStream() : getChildren().stream();
		children.forEach(child -> child.traverse(order, visitor, depths, parallel));
	}

	public long countNodes() {
		return 1 + getChildren().stream().mapToLong(Node2::countNodes).sum();
	}
}
