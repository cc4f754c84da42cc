package unnamed;

/**
 * The tree of divisions and their steps of a project ({@link Project2}), as the project window's tree shows it.
 */
public class StyleTree implements TreeOwner {
	private final Project2 project;
	private TreeHost view;

	public StyleTree(Project2 project) {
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

	/** @return a snapshot of the tree: tree of divisions and their steps */
	@Override
	public FileNode getRoot() {
		FileNode root = new FileNode();
		root.setContent(project);
		for (Division division : project.getDivisions()) {
			FileNode node = new FileNode();
			node.setContent(new NodeWrapper(division));
			for (Slot step : division.getSteps()) {
				node.add(new NodeWrapper(step));
			}
			root.add(node);
		}
		root.finish();
		return root;
	}
}
