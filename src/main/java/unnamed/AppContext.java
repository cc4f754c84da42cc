package unnamed;

import java.io.File;
import java.nio.file.Path;
import java.util.Enumeration;

import javax.swing.tree.TreeNode;

public class AppContext {

	private static AppContext current;

	private static final int DEPTH = 3;

	private final Path folder = Path.of(System.getProperty("user.dir"));
	private FileNode root;

	public AppContext() {
		current = this;
	}

	public static AppContext current() {
		return current;
	}

	public FileNode getRoot() {
		if (root == null) {
			root = node(folder.toFile(), 0);
		}
		return root;
	}

	private FileNode node(File file, int depth) {
		FileNode node = new FileNode();
		node.setContent(new FileEntry(Session2.current(), file));
		File[] files = depth < DEPTH ? file.listFiles() : null;
		if (files != null) {
			java.util.Arrays.sort(files);
			for (File child : files) {
				node.add(node(child, depth + 1));
			}
		}
		node.finish();
		return node;
	}

	public FileNode resolve(FileEntry entry) {
		if (entry == null) {
			return null;
		}
		Path path = entry.getFile().toPath().toAbsolutePath().normalize();
		for (Enumeration<TreeNode> e = getRoot().depthFirstEnumeration(); e.hasMoreElements();) {
			FileNode node = (FileNode) e.nextElement();
			if (node.getContent() instanceof FileEntry shown
					&& shown.getFile().toPath().toAbsolutePath().normalize().equals(path)) {
				return node;
			}
		}
		return null;
	}

	public void attach(TreeTable table) {
		table.expandPath(new javax.swing.tree.TreePath(getRoot()));
	}

	public static AppContext getInstance() {
		return current != null ? current : new AppContext();
	}

	public static Credentials getConfig() {
		Credentials config = Session3.getCredentials();
		return config != null ? config : new Credentials();
	}

	public static Axis[] getAxes(boolean builtIn) {
		return builtIn ? new Axis[] { Axis.Z_UP, Axis.Y_UP } : new Axis[0];
	}

	public Axis getDefaultAxis() {
		return getConfig().getAxis();
	}
}
