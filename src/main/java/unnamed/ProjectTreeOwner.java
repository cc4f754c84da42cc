package unnamed;

public abstract class ProjectTreeOwner implements TreeOwner {
	protected final Project2 project;
	private TreeHost view;

	protected ProjectTreeOwner(Project2 project) {
		this.project = project;
	}

	public void setView(TreeHost view) {
		this.view = view;
	}

	public TreeHost getView() {
		return view;
	}
}
