package unnamed;

public class StyleTree extends ProjectTreeOwner {
	public StyleTree(Project2 project) {
		super(project);
	}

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
