package unnamed;

/** A tree of a project ({@link Project2}) that the project window shows in a view. */
public abstract class ProjectTreeOwner implements TreeOwner {
	protected final Project2 project;
	private TreeHost view;

	protected ProjectTreeOwner(Project2 project) {
		this.project = project;
	}

	/** Sets the view that shows the tree. */
	public void setView(TreeHost view) {
		this.view = view;
	}

	/** @return the view that shows the tree, or null */
	public TreeHost getView() {
		return view;
	}
}
