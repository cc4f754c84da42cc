package unnamed;

public class ObjectTree extends TreeModel {
	private ObjectTreeView view;

	public ObjectTree(Project2 project, Session2 session) {
		super(project, session, project.getContestants());
	}

	public void setView(ObjectTreeView view) {
		this.view = view;
		addTreeModelListener(view);
	}

	public ObjectTreeView getView() {
		return view;
	}
}
