package unnamed;

public class MetaTree extends ProjectTreeOwner {
	public MetaTree(Project2 project) {
		super(project);
	}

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
