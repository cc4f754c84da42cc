package unnamed;

/**
 * The tree of layers (none is held: only the project node) of a project ({@link Project2}), as the project window's tree shows it.
 */
public class LayerTree extends ProjectTreeOwner {
	public LayerTree(Project2 project) {
		super(project);
	}

	/** @return a snapshot of the tree: tree of layers (none is held: only the project node) */
	@Override
	public FileNode getRoot() {
		FileNode root = new FileNode();
		root.setContent(project);

		root.finish();
		return root;
	}
}
