package unnamed;

/**
 * The tree of divisions and their steps of a project ({@link Project2}), as the project window's tree shows it.
 */
public class StyleTree extends ProjectTreeOwner {
	public StyleTree(Project2 project) {
		super(project);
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
