package unnamed;

/**
 * The tree of catalogs of a project ({@link Project2}), as the project window's tree shows it.
 */
public class ImageTree implements TreeOwner {
	private final Project2 project;
	private TreeHost view;

	public ImageTree(Project2 project) {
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

	/** @return a snapshot of the tree: tree of catalogs */
	@Override
	public FileNode getRoot() {
		FileNode root = new FileNode();
		root.setContent(project);
		for (Catalog catalog : project.getCatalogs()) {
			root.add(new NodeWrapper(catalog));
		}
		root.finish();
		return root;
	}
}
