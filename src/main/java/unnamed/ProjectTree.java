package unnamed;

public class ProjectTree extends ProjectTreeOwner {
	public ProjectTree(Project2 project) {
		super(project);
	}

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
