package unnamed;

/**
 * The tree of contestants of a project ({@link Project2}), as the project window's tree shows it.
 */
public class MetaTree extends ProjectTreeOwner {
	public MetaTree(Project2 project) {
		super(project);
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
