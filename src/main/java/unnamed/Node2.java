package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * A node of a report tree: a file or folder of the report's folder. A folder's
 * children are read from disk when the node is loaded; its size is the size of
 * all files below it. The points of a file node are the lines of the file that hold whole
 * numbers x y z and, optionally, a packed RGB colour.
 */
public class Node2 implements Context3 {

	private final File file;
	private final int depth;
	private List<Node2> children;
	private List<Candidate> points;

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
				Arrays.sort(files);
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

	/** The node's id in a level-by-level export: its level. */
	public int getId() {
		return depth;
	}

	/** The points of this node (read from its file, once until released). */
	public synchronized Iterator<Candidate> iterator() {
		if (points == null) {
			points = new ArrayList<>();
			if (file.isFile()) {
				try {
					for (String line : Files.readAllLines(file.toPath(), StandardCharsets.ISO_8859_1)) {
						Point point = Point.parse(line, depth);
						if (point != null) {
							points.add(point);
						}
					}
				} catch (IOException e) {
					Log.logger.error(Log.stackTrace(e));
				}
			}
		}
		return points.iterator();
	}

	/** The number of points of this node. */
	public long size() {
		iterator();
		long n = points.size();
		release();
		return n;
	}

	/** The number of points of this node and all nodes below it. */
	public long totalSize() {
		return size() + getChildren().stream().mapToLong(Node2::totalSize).sum();
	}

	/** Forgets the points read from the file. */
	public synchronized void release() {
		points = null;
	}

	/** Visits this node and every node below it, depth first. */
	public void visitAll(Predicate<Context3> visitor) {
		visitor.test(this);
		for (Node2 child : getChildren()) {
			child.visitAll(visitor);
		}
	}

	/** Visits this node and the nodes below it in the given order. */
	public void visit(Level2 order, Predicate<Context3> visitor) {
		Deque<Node2> queue = new ArrayDeque<>(List.of(this));
		while (!queue.isEmpty()) {
			Node2 node = queue.poll();
			visitor.test(node);
			queue.addAll(node.getChildren());
		}
	}

	/** A point of a node's file. */
	private static final class Point implements Candidate {
		private final int x, y, z, color, level;

		private Point(int x, int y, int z, int color, int level) {
			this.x = x;
			this.y = y;
			this.z = z;
			this.color = color;
			this.level = level;
		}

		/** The point of a line "x y z [rgb]", or null when the line holds none. */
		static Point parse(String line, int level) {
			String[] f = line.trim().split("\\s+");
			if (f.length < 3 || f.length > 4) {
				return null;
			}
			try {
				return new Point(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]),
						f.length == 4 ? Integer.parseInt(f[3]) : 0, level);
			} catch (NumberFormatException e) {
				return null;
			}
		}

		public double getX() { return x; }
		public double getY() { return y; }
		public double getZ() { return z; }
		public int getColor() { return color; }
		public int getLevel() { return level; }
	}

	/** Visits the node's children. */
	public void forEachNode(java.util.function.Consumer<Context3> action) {
		getChildren().forEach(action);
	}
}
