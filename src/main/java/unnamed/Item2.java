package unnamed;

/**
 * An item of the document model: a name, a description and its properties, shown by a node of
 * the document tree. Changes to items are told through {@link ItemEvents#MODEL}.
 */
public class Item2 {
	private final String name;
	private String description;
	private PropertyMap properties = new PropertyMap();
	FileNode node;
	private Instance document;

	public Item2(String name) {
		this.name = name;
	}

	Item2(String name, String description, PropertyMap properties) {
		this(name);
		this.description = description;
		this.properties = properties == null ? new PropertyMap() : properties;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public Object getProperty(String key) {
		return properties.get(key);
	}

	public ItemEvents getEvents() {
		return ItemEvents.MODEL;
	}

	@Override
	public String toString() {
		return name;
	}

	/** The document (instance) that the item's contents are loaded into. */
	public Instance getDocument() {
		return document;
	}

	public void setDocument(Instance document) {
		this.document = document;
	}
}
