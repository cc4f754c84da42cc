package unnamed;

public class ImageTree extends ProjectTreeOwner {
	public ImageTree(Project2 project) {
		super(project);
	}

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
