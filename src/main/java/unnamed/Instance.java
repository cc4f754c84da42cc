package unnamed;

import java.util.ArrayList;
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
	private static final java.util.concurrent.atomic.AtomicLong lastId = new java.util.concurrent.atomic.AtomicLong();
	private final long id = lastId.incrementAndGet();
	Item2 item;
	private final List<ClickEvent> events = new ArrayList<>();
	private final java.util.Map<String, Object> properties = new java.util.HashMap<>();

	public Instance(AppContext2 app) {
	}

	public String getName() {
		return name;
	}

	/** @param notify whether the session's listeners are told */
	public void setName(String name, boolean notify) {
		this.name = name;
		if (notify && Session2.getInstance() != null) {
			Session2.getInstance().update();
		}
	}

	public String getLabel() {
		return name;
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

	/** The item whose contents the instance holds, or null. */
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

	/** @param notify whether the session's listeners are told */
	public void setProperty(String key, Object value, boolean notify) {
		properties.put(key, value);
		if (notify && Session2.getInstance() != null) {
			Session2.getInstance().update();
		}
	}

	/** Tells every element of the change; the session's listeners are told unless quiet. */
	public void fire(EventType type, boolean quiet, RequestMode mode) {
		forEachEvent(e -> e.fire(type, true));
		if (!quiet && Session2.getInstance() != null) {
			Session2.getInstance().update();
		}
	}
}
