package unnamed;

public class ScriptTree extends ProjectTreeOwner {
	public ScriptTree(Project2 project) {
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
