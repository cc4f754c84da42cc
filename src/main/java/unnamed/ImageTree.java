package unnamed;

/**
 * The tree of catalogs of a project ({@link Project2}), as the project window's tree shows it.
 */
public class ImageTree extends ProjectTreeOwner {
	public ImageTree(Project2 project) {
		super(project);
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
