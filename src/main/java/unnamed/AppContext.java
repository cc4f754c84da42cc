package unnamed;

import java.io.File;
import java.nio.file.Path;
import java.util.Enumeration;

import javax.swing.tree.TreeNode;

/**
 * The application's context: the one made last is the current one (none until a program makes one).
 * Its repository is the tree of the files under its folder (the working folder), which file choosers show.
 */
public class AppContext {

	private static AppContext current;

	/** How deep the repository's tree goes below its folder. */
	private static final int DEPTH = 3;

	private final Path folder = Path.of(System.getProperty("user.dir"));
	private FileNode root;

	public AppContext() {
		current = this;
	}

	public static AppContext current() {
		return current;
	}

	/** @return the root node of the repository's file tree (read once) */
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

	/** @return the node of the repository's tree that shows the entry's file, or null */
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

	/** Opens the repository's folder in the table: its top level shows. */
	public void attach(TreeTable table) {
		table.expandPath(new javax.swing.tree.TreePath(getRoot()));
	}

	/** @return the current context, made when there is none */
	public static AppContext getInstance() {
		return current != null ? current : new AppContext();
	}

	/** @return the configuration of the current session, else a configuration of its own */
	public static Credentials getConfig() {
		Credentials config = Session3.getCredentials();
		return config != null ? config : new Credentials();
	}

	/** @return the axes that files may be given in (none when {@code builtIn} is false: only added ones) */
	public static Axis[] getAxes(boolean builtIn) {
		return builtIn ? new Axis[] { Axis.Z_UP, Axis.Y_UP } : new Axis[0];
	}

	/** @return the axes that files are taken to be in unless one is chosen: the configuration's */
	public Axis getDefaultAxis() {
		return getConfig().getAxis();
	}
}
