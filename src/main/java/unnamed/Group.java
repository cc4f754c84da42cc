package unnamed;

public class Group extends Entity {
	public final String location;
	public final String source;
	public Item2 item;
	public Instance instance;
	public GroupStatus status;

	public Group(String location, String source) {
		this.location = location;
		this.source = source;
	}

	private GroupView view;

	public GroupView getView() {
		if (instance == null)
			return null;
		if (view == null)
			view = new GroupView(this);
		return view;
	}

	public Instance getNode() {
		return instance;
	}
}
