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
	private final java.util.List<Item2> children = new java.util.ArrayList<>();
	private Item2 parent;
	private Instance instance;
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

	/** The items under this one, in the order they were added. */
	public java.util.List<Item2> children() {
		return children;
	}

	/** Adds the item under this one; @return the item */
	public Item2 addChild(Item2 child) {
		children.add(child);
		child.parent = this;
		return child;
	}

	/**
	 * The item at the path of names below this one (this item for an empty path).
	 *
	 * @param create whether missing items are added (else null is returned for a missing one)
	 * @param instance whether added items get their instance at once
	 * @param notify whether STRUCTURE_MODIFIED is fired on this item when items were added
	 * @param light whether that event is a light one
	 */
	public Item2 addChild(String[] path, boolean create, boolean instance, boolean notify, boolean light) {
		Item2 item = this;
		boolean added = false;
		for (String name : path) {
			Item2 child = item.findChild(name, null);
			if (child == null) {
				if (!create)
					return null;
				child = item.addChild(new Item2(name));
				if (instance)
					child.getInstance();
				added = true;
			}
			item = child;
		}
		if (added && notify)
			getEvents().fire(EventType.STRUCTURE_MODIFIED, this, light, null);
		return item;
	}

	/** The child of that name; visible null: any child, else only a child whose instance is (not) made. */
	public Item2 findChild(String name, Boolean hasInstance) {
		for (Item2 child : children) {
			if (child.name.equals(name) && (hasInstance == null || hasInstance == (child.instance != null))) {
				return child;
			}
		}
		return null;
	}

	/** The names from the top item down to this one, joined by '/'. */
	public String getPath() {
		return parent == null ? name : parent.getPath() + "/" + name;
	}

	/** The instance that holds the item's contents, made on first use. */
	public Instance getInstance() {
		if (instance == null) {
			instance = new Instance(AppContext2.getCurrent());
			instance.item = this;
		}
		return instance;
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

	/**
	 * Makes an item under the parent for a node of a loaded structure: named by the node, described by
	 * its label, with the node's placement as its properties; its instance is the given one (or a new
	 * one, named by the label).
	 *
	 * @param color the colour the node's elements inherit (kept as the instance's property "color")
	 */
	public static Item2 create(Instance instance, PropertyMap placement, Session2 session, String name, String label,
			java.awt.Color color, Item2 parent, boolean loadChildren, boolean childrenOnly) {
		Item2 item = parent.addChild(new Item2(name, label, placement));
		if (instance != null) {
			item.instance = instance;
			instance.item = item;
		}
		item.getInstance().setName(label, false);
		if (color != null)
			item.getInstance().setProperty("color", color, false);
		return item;
	}
}
