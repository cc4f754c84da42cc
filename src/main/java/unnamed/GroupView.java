package unnamed;

/** The view of a loaded group in the document tree: its sync status and the category it is shown under. */
public class GroupView {

	private final Group group;
	private SyncStatus status = SyncStatus.NONE;
	private Category category = Category.NULL;

	public GroupView(Group group) {
		this.group = group;
	}

	public SyncStatus getStatus() {
		return status;
	}

	public Category getCategory() {
		return category;
	}

	public void setStatus(SyncStatus status, Category category) {
		this.status = status;
		this.category = category;
	}

	/** Tells the group's elements of the change (the session's listeners too, unless quiet). */
	public void fireEvent(EventType type, boolean quiet) {
		group.instance.fire(type, quiet, null);
	}

	/** Shows the group afresh: the session's listeners are told. */
	public void refresh() {
		fireEvent(EventType.GROUP_MODIFIED_LIGHT, false);
	}
}
