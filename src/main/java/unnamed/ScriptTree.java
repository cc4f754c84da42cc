package unnamed;

/**
 * The tree of scripts (none is held: only the project node) of a project ({@link Project2}), as the project window's tree shows it.
 */
public class ScriptTree implements TreeOwner {
	private final Project2 project;
	private TreeHost view;

	public ScriptTree(Project2 project) {
		this.project = project;
	}

	/** Sets the view that shows the tree. */
	public void setView(TreeHost view) {
		this.view = view;
	}

	/** @return the view that shows the tree, or null */
	public TreeHost getView() {
		return view;
	}

	/** @return a snapshot of the tree: tree of scripts (none is held: only the project node) */
	@Override
	public FileNode getRoot() {
		FileNode root = new FileNode();
		root.setContent(project);

		root.finish();
		return root;
	}
}
