package unnamed;

/**
 * A group of pages that a command loads from a source: the location it came from, the item and
 * instance that hold it once loaded, and the state of its load.
 */
public class Group {
	public final String location;
	public final String source;
	public Item2 item;
	public Instance instance;
	public GroupStatus status;

	public Group(String location, String source) {
		this.location = location;
		this.source = source;
	}
}
