package unnamed;

/** A group of the scene: an entity that stands for a loaded page, with the instance that shows it. */
public class Group extends Entity {

	public Instance instance;

	/** The instance (node) that shows the group; null while nothing is loaded. */
	public Instance getNode() {
		return instance;
	}
}
