package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import javafx.util.Pair;

public class Instance implements Event3 {

	private String name;
	private final List<Pair<String, String>> items = new ArrayList<>();
	private Pair<String, String> selectedItem;
	private final List<Instance> children = new ArrayList<>();
	private Bounds bounds = new Bounds();
	private final PropertyMap properties = new PropertyMap();
	private Date created;
	private Date modified;
	private Date firstTime;
	private Date lastTime;
	private Boolean inEditor;
	private Boolean inMap;
	private Boolean inReport;
	private Boolean inOrder;
	private Boolean inBundle;
	private static final java.util.concurrent.atomic.AtomicLong lastId = new java.util.concurrent.atomic.AtomicLong();
	private final long id = lastId.incrementAndGet();
	Item2 item;
	private final List<ClickEvent> events = new ArrayList<>();

	Item2 root;
	DataRecord record;

	public Instance(AppContext2 app) {
	}

	public String getName() {
		return name;
	}

	public void setName(String name, boolean notify) {
		this.name = name;
		changed(notify);
	}

	private static void changed(boolean notify) {
		if (notify && Session2.getInstance() != null) {
			Session2.getInstance().update();
		}
	}

	public void reset() {
		items.clear();
		selectedItem = null;
		children.clear();
	}

	public PropertyMap getProperties() {
		return properties;
	}

	public Object getProperty(String key) {
		return properties.get(key);
	}

	public void setProperty(String key, Object value, boolean notify) {
		properties.set(key, value);
		changed(notify);
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public void setModified(Date modified, boolean notify) {
		this.modified = modified;
		changed(notify);
	}

	public void stamp(Date date, boolean notify) {
		setModified(date, notify);
	}

	public void setFirstTime(Date firstTime) {
		this.firstTime = firstTime;
	}

	public void setLastTime(Date lastTime, boolean notify) {
		this.lastTime = lastTime;
		changed(notify);
	}

	public void setVisibility(Boolean editor, Boolean map, Boolean report, Boolean order, Boolean bundle, boolean notify) {
		this.inEditor = editor;
		this.inMap = map;
		this.inReport = report;
		this.inOrder = order;
		this.inBundle = bundle;
		changed(notify);
	}

	public Boolean visibleInEditor() {
		return inEditor;
	}

	public Boolean visibleInMap() {
		return inMap;
	}

	public Boolean visibleInReport() {
		return inReport;
	}

	public Boolean visibleInOrder() {
		return inOrder;
	}

	public Boolean visibleInBundle() {
		return inBundle;
	}

	public String getLabel() {
		return name;
	}

	public java.awt.Color getColor() {
		return (java.awt.Color) properties.get("color");
	}

	public String getDescription() {
		return selectedItem != null ? selectedItem.getKey() + ": " + selectedItem.getValue() : name;
	}

	public List<Pair<String, String>> getItems() {
		return items;
	}

	public Pair<String, String> getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(Pair<String, String> item) {
		this.selectedItem = item;
	}

	public long getAmount() {
		return items.size();
	}

	public int getChildCount() {
		return children.size();
	}

	public Instance getChild(int index) {
		return children.get(index);
	}

	public void forEachChild(Consumer<Instance> action) {
		children.forEach(action);
	}

	public void visitAll(Consumer<Instance> action) {
		action.accept(this);
		for (Instance child : children) {
			child.visitAll(action);
		}
	}

	public long getId() {
		return id;
	}

	public Bounds getBounds() {
		return bounds;
	}

	public void setBounds(Bounds bounds) {
		this.bounds = bounds;
	}

	public Item2 getItem() {
		return item;
	}

	public void addEvent(ClickEvent event) {
		events.add(event);
	}

	public ClickEvent firstEvent() {
		return events.isEmpty() ? null : events.get(0);
	}

	public void forEachEvent(Consumer<ClickEvent> action) {
		new ArrayList<>(events).forEach(action);
	}

	public void fire(EventType type, boolean quiet, RequestMode mode) {
		forEachEvent(e -> e.fire(type, true));
		if (!quiet && Session2.getInstance() != null) {
			Session2.getInstance().update();
		}
	}

	public void setItem(Item2 item) {
		this.item = item;
	}
	Document3 owner;

	public Document3 getOwner() {
		return owner;
	}

	public Item2 getRoot() {
		return root;
	}

	public void activate() {
		if (record != null) {
			record.instance = this;
		}
	}

	public record Status(boolean failed, int category) {
		public boolean isFailed() {
			return failed;
		}

		public int getCategory() {
			return category;
		}
	}

	public static class Linker {
		public void link(Item2 item, Item2 parent, boolean replace) {
			if (replace) {
				Item2 old = parent.findChild(item.getName(), null);
				if (old != null)
					parent.children().remove(old);
			}
			parent.addChild(item);
		}
	}

	private final PropertyStore metadata = new PropertyStore();
	private ItemSource source;
	private boolean locked;
	private boolean failed;
	private long size;
	private String statusText;

	public static Instance open(Item2 parent, java.nio.file.Path file) {
		Item2 item = parent.addChild(new Item2(file.getFileName().toString()));
		Instance instance = item.getInstance();
		instance.name = item.getName();
		instance.metadata.put(DocumentKeys.FILE_PATH, file.toString());
		Instance owner = parent.getInstance();
		owner.children.add(instance);
		instance.record = owner.record;
		instance.source = owner.source;
		try {
			instance.size = java.nio.file.Files.size(file);
			instance.modified = new Date(java.nio.file.Files.getLastModifiedTime(file).toMillis());
		} catch (java.io.IOException e) {
			instance.failed = true;
			Log.logger.warn(Log.describe(e));
		}
		return instance;
	}

	public static Instance findByPath(Instance root, java.nio.file.Path file) {
		Instance[] found = new Instance[1];
		root.visitAll(i -> {
			if (found[0] == null && file.toString().equals(i.getMeta(DocumentKeys.FILE_PATH)))
				found[0] = i;
		});
		return found[0];
	}

	public PropertyStore getMetadata() {
		return metadata;
	}

	public Object getMetaValue(String key) {
		return metadata.get(key);
	}

	public String getMeta(String key) {
		return metadata.getString(key, null);
	}

	public DataRecord getRecord() {
		return record;
	}

	void setRecord(DataRecord record) {
		this.record = record;
	}

	public Linker getLinker() {
		return new Linker();
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public Status getStatus() {
		Category category = record == null ? Category.NULL : record.getCategoryOf(this);
		return new Status(failed, category.getCode());
	}

	public boolean isValid() {
		return !failed;
	}

	public Date getDate() {
		return modified != null ? modified : created;
	}

	public long getSize() {
		return size;
	}

	public ItemSource getSource() {
		return source;
	}

	public void setSource(ItemSource source) {
		this.source = source;
	}

	public void refresh() {
		fire(EventType.GROUP_MODIFIED_LIGHT, false, RequestMode.globally);
	}

	public String getStatusText() {
		return statusText;
	}

	public void apply(Result result, boolean notify) {
		statusText = result.name();
		changed(notify);
	}

	public boolean hasTransparency() {
		return properties.get(ToggleOption.TRANPARENCY) != null;
	}

	public void setOption(OptionKey key, Object value) {
		properties.put(key, value);
	}

	public Credentials getCredentials() {
		return Session3.getCredentials();
	}

	public String getFolder() {
		return item == null ? name : item.getPath();
	}

	private final List<StoredEntity> entities = new ArrayList<>();
	private Resources loader;

	public void add(StoredEntity entity) {
		entities.add(entity);
	}

	public List<StoredEntity> getEntities() {
		return entities;
	}

	public void setLoader(Resources loader) {
		this.loader = loader;
	}

	public static PropertyMap readProperties(Reader in, String version, String revision) throws java.io.IOException {
		int count = in.readInt();
		if (count < 0)
			return null;
		PropertyMap properties = new PropertyMap();
		for (int i = 0; i < count; i++) {
			String key = in.readUTF();
			char tag = (char) in.readByte();
			properties.put(key, switch (tag) {
				case 'I' -> in.readInt();
				case 'L' -> in.readLong();
				case 'D' -> in.readDouble();
				case 'B' -> in.readBoolean();
				case 'S' -> in.readUTF();
				default -> throw new java.io.IOException("type tag " + (int) tag);
			});
		}
		return properties;
	}

	public static Instance readAll(Reader in, String version, String revision, Instance scene, String nameTag, String label,
			java.awt.Color color, Item2 subscriber, boolean flatten, boolean snapToGrid, boolean anyOwner, java.nio.file.Path mapPath,
			geometry2.Matrix transform, PlacementOptions options, java.io.File archive,
			java.util.Map<String, List<EntryRef>> index, MessagePanel log, PropertyMap loadOptions, long[] timingNanos,
			PropertyMap counts, java.util.concurrent.atomic.AtomicInteger loaded, java.util.concurrent.atomic.AtomicInteger failed,
			ScanCounter scanned) throws java.io.IOException {
		while (in.available() > 0) {
			scanned.increment();
			if (ArchiveLoader.loadNode(in, version, revision, mapPath, transform, options, archive, index, flatten, snapToGrid,
					subscriber, null, null, null, null, log, timingNanos, counts, loaded, failed) == null)
				break;
		}
		return subscriber.getInstance();
	}

	private geometry2.Matrix4 transform;

	public long getIndex() {
		return id;
	}

	public Config getContext() {
		return getCredentials();
	}

	public geometry2.Matrix4 getTransform() {
		return transform;
	}

	public void applyTransform(geometry2.Matrix transform, PropertyMap base, boolean position, boolean rotation, boolean notify) {
		this.transform = Event3.applied(this.transform, transform, position, rotation);
		changed(notify);
	}

	public Object getSourceRef() {
		return source;
	}

	@Override
	public void fillMenu(ValueHolder holder, Event3 event) {
		Event3.super.fillMenu(holder, event);
		java.util.List<Entry> entries = holder.getValue();
		MenuItems.addDrawIn3dItems(entries, this);
		MenuItems.addVisibilityItems(entries, this);
	}

	public java.nio.file.Path getPath() {
		String path = getMeta(DocumentKeys.FILE_PATH);
		return path == null ? null : java.nio.file.Paths.get(path);
	}
}
