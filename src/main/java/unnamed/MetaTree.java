package unnamed;

/**
 * The tree of contestants of a project ({@link Project2}), as the project window's tree shows it.
 */
public class MetaTree implements TreeOwner {
	private final Project2 project;
	private TreeHost view;

	public MetaTree(Project2 project) {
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

	/** @return a snapshot of the tree: tree of contestants */
	@Override
	public FileNode getRoot() {
		FileNode root = new FileNode();
		root.setContent(project);
		for (Contestant contestant : project.getContestants()) {
			root.add(new NodeWrapper(contestant));
		}
		root.finish();
		return root;
	}
}
