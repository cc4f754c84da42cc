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
	private Bounds bounds = new Bounds();
	private Item2 item;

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

	public void setItem(Item2 item) {
		this.item = item;
	}
}
