package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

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

	public Instance toInstance(boolean create) {
		if (instance == null && create) {
			instance = new Instance(AppContext2.getCurrent());
		}
		return instance;
	}

	private final java.util.Map<String, Instance> pools = new java.util.HashMap<>();

	public Instance findByKind(InstanceKind kind) {
		return pools.computeIfAbsent(kind.getName(), name -> new Item2(name).getInstance());
	}

	public DataDirectory getDirectory() {
		return directory;
	}

	public FileNode createElement(String name, String description, long id, PropertyMap properties) {
		final Item2 item = new Item2(name, description, properties);
		final FileNode node = new FileNode();
		node.setContent(item);
		item.node = node;
		directory.getRoot().add(node);
		return node;
	}

	public Instance createInstance(String name, String title, long id, PropertyMap properties) {
		FileNode node = createElement(name, title, id, properties);
		Instance created = new Instance(AppContext2.getCurrent());
		created.setName(title, false);
		created.root = node.getItem();
		created.record = this;
		return created;
	}
	public Instance getStatusGroup(Category category) {
		return pools.computeIfAbsent(category.getName(), name -> {
			Instance group = new Item2(name).getInstance();
			group.setRecord(this);
			return group;
		});
	}

	public Instance getRemoveResults() {
		return getStatusGroup(Category.RecycleBin);
	}

	public Item2 getItem(Category category) {
		return getStatusGroup(category).getItem();
	}

	Category getCategoryOf(Instance instance) {
		for (Category category : Category.values()) {
			Instance group = pools.get(category.getName());
			if (group != null && Instance.findByPath(group, java.nio.file.Paths.get(String.valueOf(instance.getMeta(DocumentKeys.FILE_PATH)))) == instance)
				return category;
		}
		return Category.NULL;
	}

	public static boolean isManaged(Instance instance) {
		return instance.getSource() != null;
	}

	public Item2 addGroup(Instance group, Item2 template, boolean notify) {
		Item2 item = createElement(group.getName(), template.getDescription(), group.getId(), new PropertyMap()).getItem();
		item.setDocument(group);
		group.setItem(item);
		group.record = this;
		return item;
	}

	public void addItem(ClickEvent element, Item2 group, PlacementOptions placement, boolean notify, int index, Object source) {
		group.getInstance().addEvent(element);
	}

	public java.util.List<ClickEvent> getSelected(int kind) {
		ClickEvent selected = Session3.selectedEvent();
		return selected == null ? java.util.List.of() : java.util.List.of(selected);
	}
}
