package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import javafx.util.Pair;

/**
 * An item group of the application: a named set of key/value pairs with one selected, and its
 * child groups.
 */
public class Instance {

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

	/** The item that the instance's elements go under, and the record that made it (see {@link DataRecord#createInstance}). */
	Item2 root;
	DataRecord record;

	public Instance(AppContext2 app) {
	}

	public String getName() {
		return name;
	}

	/** @param notify whether the session's listeners are told */
	public void setName(String name, boolean notify) {
		this.name = name;
		changed(notify);
	}

	/** Tells the session's listeners of a change when {@code notify} is set. */
	private static void changed(boolean notify) {
		if (notify && Session2.getInstance() != null) {
			Session2.getInstance().update();
		}
	}

	/** Empties the group: no pairs, no selection, no children. */
	public void reset() {
		items.clear();
		selectedItem = null;
		children.clear();
	}

	public PropertyMap getProperties() {
		return properties;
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

	/** Marks the group as modified at {@code date}. */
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

	/** Sets where the group shows (null leaves the default). */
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

	/** The colour that the instance's elements inherit (its property "color"), or null. */
	public java.awt.Color getColor() {
		return (java.awt.Color) properties.get("color");
	}

	/** @return the selected pair as "key: value", or the label when none is selected */
	public String getDescription() {
		return selectedItem != null ? selectedItem.getKey() + ": " + selectedItem.getValue() : name;
	}

	/** @return the key/value pairs; the list is the group's own */
	public List<Pair<String, String>> getItems() {
		return items;
	}

	public Pair<String, String> getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(Pair<String, String> item) {
		this.selectedItem = item;
	}

	/** The amount the group holds: the number of its key/value pairs. */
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

	/** Visits this group and all groups below it, depth first. */
	public void visitAll(Consumer<Instance> action) {
		action.accept(this);
		for (Instance child : children) {
			child.visitAll(action);
		}
	}

	/** The instances are numbered in the order they are made. */
	public long getId() {
		return id;
	}

	/** The bounds of the model the instance holds (empty when it holds none). */
	public Bounds getBounds() {
		return bounds;
	}

	public void setBounds(Bounds bounds) {
		this.bounds = bounds;
	}

	/** The item that shows the instance in a tree (null: none). */
	public Item2 getItem() {
		return item;
	}

	/** Adds a scene element to the instance. */
	public void addEvent(ClickEvent event) {
		events.add(event);
	}

	/** @return the first element, or null */
	public ClickEvent firstEvent() {
		return events.isEmpty() ? null : events.get(0);
	}

	public void forEachEvent(Consumer<ClickEvent> action) {
		new ArrayList<>(events).forEach(action);
	}

	/** Tells every element of the change; the session's listeners are told unless quiet. */
	public void fire(EventType type, boolean quiet, RequestMode mode) {
		forEachEvent(e -> e.fire(type, true));
		if (!quiet && Session2.getInstance() != null) {
			Session2.getInstance().update();
		}
	}

	public void setItem(Item2 item) {
		this.item = item;
	}
	/** The element the instance is placed under (null: none). */
	Document3 owner;

	public Document3 getOwner() {
		return owner;
	}

	public Item2 getRoot() {
		return root;
	}

	/** Makes the instance its record's instance. */
	public void activate() {
		if (record != null) {
			record.instance = this;
		}
	}

	/** The state of a group's load: failed or not, and the code of the category it is kept under. */
	public record Status(boolean failed, int category) {
		public boolean isFailed() {
			return failed;
		}

		public int getCategory() {
			return category;
		}
	}

	/** Links a group's item under another item. */
	public static class Linker {
		/** Puts the item under the parent; @param replace whether an item of the same name is replaced */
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

	/**
	 * Opens a file as a group under the item: a child item named after the file, whose instance
	 * keeps the file's path, size and date (its load failed when the file can't be read).
	 */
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

	/** The group under the root (or the root itself) that was opened from the file, or null. */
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

	/** The metadata value as text (null when unset). */
	public String getMeta(String key) {
		return metadata.getString(key, null);
	}

	/** The data record the group is kept in (null: none). */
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

	/** The state of the group's load, under the category of its data record's status group. */
	public Status getStatus() {
		Category category = record == null ? Category.NULL : record.getCategoryOf(this);
		return new Status(failed, category.getCode());
	}

	/** Whether the group was loaded. */
	public boolean isValid() {
		return !failed;
	}

	/** The group's date: when it was last modified, else when it was made. */
	public Date getDate() {
		return modified != null ? modified : created;
	}

	/** The size of the file the group was opened from (0: none). */
	public long getSize() {
		return size;
	}

	public ItemSource getSource() {
		return source;
	}

	public void setSource(ItemSource source) {
		this.source = source;
	}

	/** Shows the group afresh: its elements and the session's listeners are told. */
	public void refresh() {
		fire(EventType.GROUP_MODIFIED_LIGHT, false, RequestMode.globally);
	}

	/** The group's status line (null: none); it names the last result applied. */
	public String getStatusText() {
		return statusText;
	}

	/** Takes the result of a document operation as the group's status. */
	public void apply(Result result, boolean notify) {
		statusText = result.name();
		changed(notify);
	}

	/** Whether a transparency option is kept with the group. */
	public boolean hasTransparency() {
		return properties.get(ToggleOption.TRANPARENCY) != null;
	}

	public void setOption(OptionKey key, Object value) {
		properties.put(key, value);
	}

	/** The configuration the group belongs to: the session's. */
	public Credentials getCredentials() {
		return Session3.getCredentials();
	}

	/** The name of the folder (collection) that the group is shown in: its item's parent path, else its name. */
	public String getFolder() {
		return item == null ? name : item.getPath();
	}

	private final List<StoredEntity> entities = new ArrayList<>();
	private Resources loader;

	/** Adds an entity read from an archive. */
	public void add(StoredEntity entity) {
		entities.add(entity);
	}

	public List<StoredEntity> getEntities() {
		return entities;
	}

	/** The loader that filled the instance. */
	public void setLoader(Resources loader) {
		this.loader = loader;
	}

	public Resources getLoader() {
		return loader;
	}

	/**
	 * Reads a record of properties: a count (negative: no record), then for each a UTF key, a type
	 * tag ('I' int, 'L' long, 'D' double, 'B' boolean, 'S' UTF) and the value.
	 */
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

	/**
	 * Reads the archive's entities to its end into the subscriber item's instance (see
	 * ArchiveLoader.loadNode); @return that instance
	 */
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
}
