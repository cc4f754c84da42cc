package unnamed;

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

	public void fireEvent(EventType type, boolean quiet) {
		group.instance.fire(type, quiet, null);
	}

	public void refresh() {
		fireEvent(EventType.GROUP_MODIFIED_LIGHT, false);
	}
}
