package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A store of markers (points picked in a view): the markers in order, which of them the user
 * placed, the options of their table and whether they are edited and saved.
 */
public class ClickEvent {

	private final List<Marker> items = new ArrayList<>();
	private final Set<Integer> options = new LinkedHashSet<>();
	private int userDefinedCount;
	private boolean dirty;

	public int getItemCount() {
		return items.size();
	}

	public Marker getItem(int index) {
		return items.get(index);
	}

	public void setItem(int index, Marker item) {
		items.set(index, item);
		dirty = true;
	}

	public void addItem(Marker item) {
		items.add(item);
		dirty = true;
	}

	public void removeItem(int index) {
		items.remove(index);
		dirty = true;
	}

	/** @return a copy of the markers, in order */
	public List<Marker> getItems() {
		return new ArrayList<>(items);
	}

	/** @return ENABLED for a marker the user placed or a row beyond the stored ones, else READ_ONLY */
	public EnableState getEnableState(int index) {
		return index >= items.size() || items.get(index).isUserDefined() ? EnableState.ENABLED : EnableState.READ_ONLY;
	}

	public void setUserDefinedCount(int count) {
		this.userDefinedCount = count;
	}

	/** @return the model indexes of the table columns that are read-only */
	public Set<Integer> getOptions() {
		return new LinkedHashSet<>(options);
	}

	/** @param notify whether the session's listeners are told */
	public void setOptions(Set<Integer> options, boolean notify) {
		this.options.clear();
		this.options.addAll(options);
		if (notify && Session2.getInstance() != null) {
			Session2.getInstance().update();
		}
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	/** @return whether markers may be added and removed: a store always takes them */
	public boolean isEditable() {
		return true;
	}
}
