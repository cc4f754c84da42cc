package unnamed;

/**
 * The object tree of a project: its contestants as a {@link TreeModel}, shown by an
 * {@link ObjectTreeView}.
 */
public class ObjectTree extends TreeModel {
	private ObjectTreeView view;

	public ObjectTree(Project2 project, Session2 session) {
		super(project, session, project.getContestants());
	}

	/** Sets the view that shows the tree; the view hears the tree's changes. */
	public void setView(ObjectTreeView view) {
		this.view = view;
		addTreeModelListener(view);
	}

	public ObjectTreeView getView() {
		return view;
	}
}
