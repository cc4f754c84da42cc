package unnamed;

/**
 * A group of pages that a command loads from a source: the location it came from, the item and
 * instance that hold it once loaded, and the state of its load. As an entity of the scene it
 * stands for a loaded page, with the instance that shows it.
 */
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

	/** The view of the group in the tree; null while nothing is loaded. */
	public GroupView getView() {
		if (instance == null)
			return null;
		if (view == null)
			view = new GroupView(this);
		return view;
	}

	/** The instance (node) that shows the group; null while nothing is loaded. */
	public Instance getNode() {
		return instance;
	}
}
