package unnamed;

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

	public java.util.List<Item2> children() {
		return children;
	}

	public Item2 addChild(Item2 child) {
		children.add(child);
		child.parent = this;
		return child;
	}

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

	public Item2 findChild(String name, Boolean hasInstance) {
		for (Item2 child : children) {
			if (child.name.equals(name) && (hasInstance == null || hasInstance == (child.instance != null))) {
				return child;
			}
		}
		return null;
	}

	public String getPath() {
		return parent == null ? name : parent.getPath() + "/" + name;
	}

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

	public Instance getDocument() {
		return document;
	}

	public void setDocument(Instance document) {
		this.document = document;
	}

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
