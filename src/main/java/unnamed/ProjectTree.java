package unnamed;

/**
 * The tree of divisions and their members of a project ({@link Project2}), as the project window's tree shows it.
 */
public class ProjectTree extends ProjectTreeOwner {
	public ProjectTree(Project2 project) {
		super(project);
	}

	/** @return a snapshot of the tree: tree of divisions and their members */
	@Override
	public FileNode getRoot() {
		FileNode root = new FileNode();
		root.setContent(project);
		for (Division division : project.getDivisions()) {
			FileNode node = new FileNode();
			node.setContent(new NodeWrapper(division));
			for (Slot member : division.getMembers()) {
				node.add(new NodeWrapper(member));
			}
			root.add(node);
		}
		root.finish();
		return root;
	}
}
