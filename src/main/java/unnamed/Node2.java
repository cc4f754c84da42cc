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

	public synchronized void unload(boolean keepChildren) {
		if (!keepChildren) {
			children = null;
		}
	}

	public synchronized List<Node2> getChildren() {
		load();
		return children;
	}

	public long getSize() {
		if (file.isFile()) {
			return file.length();
		}
		return getChildren().stream().mapToLong(Node2::getSize).sum();
	}

	public long getValue() {
		return getSize();
	}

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

	public int getId() {
		return depth;
	}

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

	public long size() {
		iterator();
		long n = points.size();
		release();
		return n;
	}

	public long totalSize() {
		return size() + getChildren().stream().mapToLong(Node2::totalSize).sum();
	}

	public synchronized void release() {
		points = null;
	}

	public void visitAll(Predicate<Context3> visitor) {
		visitor.test(this);
		for (Node2 child : getChildren()) {
			child.visitAll(visitor);
		}
	}

	public void visit(Level2 order, Predicate<Context3> visitor) {
		Deque<Node2> queue = new ArrayDeque<>(List.of(this));
		while (!queue.isEmpty()) {
			Node2 node = queue.poll();
			visitor.test(node);
			queue.addAll(node.getChildren());
		}
	}

	private static final class Point implements Candidate {
		private final int x, y, z, color, level;

		private Point(int x, int y, int z, int color, int level) {
			this.x = x;
			this.y = y;
			this.z = z;
			this.color = color;
			this.level = level;
		}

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

	public void forEachNode(java.util.function.Consumer<Context3> action) {
		getChildren().forEach(action);
	}
}
