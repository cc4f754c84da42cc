package unnamed;

public class LayerTree extends ProjectTreeOwner {
	public LayerTree(Project2 project) {
		super(project);
	}

	@Override
	public FileNode getRoot() {
		FileNode root = new FileNode();
		root.setContent(project);

		root.finish();
		return root;
	}
}
