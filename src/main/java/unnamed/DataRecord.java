package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The record of a session's data: the elements it holds, in its directory; records are numbered in
 * the order they are made, may have a name, and have the instance that holds their contents.
 */
public class DataRecord {
	private static final AtomicInteger lastId = new AtomicInteger();

	private final DataDirectory directory = new DataDirectory();
	private final int id = lastId.incrementAndGet();
	private String name;
	Instance instance;

	public static DataRecord create(String name) {
		DataRecord record = new DataRecord();
		record.name = name;
		return record;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/** The record's instance; made when it has none and {@code create} is set, else null when it has none. */
	public Instance toInstance(boolean create) {
		if (instance == null && create) {
			instance = new Instance(AppContext2.getCurrent());
		}
		return instance;
	}

	private final java.util.Map<String, Instance> pools = new java.util.HashMap<>();

	/** The record's instance that holds the pages of the kind, made on first use. */
	public Instance findByKind(InstanceKind kind) {
		return pools.computeIfAbsent(kind.getName(), name -> new Item2(name).getInstance());
	}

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

	/** Makes a new instance of the record (a category of elements): its root is a new element under the directory's root. */
	public Instance createInstance(String name, String title, long id, PropertyMap properties) {
		FileNode node = createElement(name, title, id, properties);
		Instance created = new Instance(AppContext2.getCurrent());
		created.setName(title, false);
		created.root = node.getItem();
		created.record = this;
		return created;
	}
	/** The record's group of the category (its instance), made on first use. */
	public Instance getStatusGroup(Category category) {
		return pools.computeIfAbsent(category.getName(), name -> {
			Instance group = new Item2(name).getInstance();
			group.setRecord(this);
			return group;
		});
	}

	/** The record's group of removed files (the recycle bin). */
	public Instance getRemoveResults() {
		return getStatusGroup(Category.RecycleBin);
	}

	/** The item of the record's group of the category. */
	public Item2 getItem(Category category) {
		return getStatusGroup(category).getItem();
	}

	/** The category whose group holds the instance (NULL: none). */
	Category getCategoryOf(Instance instance) {
		for (Category category : Category.values()) {
			Instance group = pools.get(category.getName());
			if (group != null && Instance.findByPath(group, java.nio.file.Paths.get(String.valueOf(instance.getMeta(DocumentKeys.FILE_PATH)))) == instance)
				return category;
		}
		return Category.NULL;
	}

	/** Whether the instance is kept by a configuration (it has a source). */
	public static boolean isManaged(Instance instance) {
		return instance.getSource() != null;
	}

	/** Adds the group under a new item of the record's directory, described as the template; the item. */
	public Item2 addGroup(Instance group, Item2 template, boolean notify) {
		Item2 item = createElement(group.getName(), template.getDescription(), group.getId(), new PropertyMap()).getItem();
		item.setDocument(group);
		group.setItem(item);
		group.record = this;
		return item;
	}

	/** Adds the element to the group of the item. */
	public void addItem(ClickEvent element, Item2 group, PlacementOptions placement, boolean notify, int index, Object source) {
		group.getInstance().addEvent(element);
	}

	/** The elements selected in the current session. */
	public java.util.List<ClickEvent> getSelected(int kind) {
		ClickEvent selected = Session3.selectedEvent();
		return selected == null ? java.util.List.of() : java.util.List.of(selected);
	}
}
