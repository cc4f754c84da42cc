package unnamed;

/**
 * The record of a session's data: the elements it holds, in its directory.
 */
public class DataRecord {
	private final DataDirectory directory = new DataDirectory();

	public DataDirectory getDirectory() {
		return directory;
	}

	/** Adds a new element under the directory's root; its node shows the element's item. */
	public FileNode createElement(String name, String description, long id, PropertyMap properties) {
		final Item2 item = new Item2(name, description, properties);
		final FileNode node = new FileNode();
		node.setContent(item);
		item.node = node;
		directory.getRoot().add(node);
		return node;
	}
}
