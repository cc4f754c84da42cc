package unnamed;

/**
 * An entry of the node tree, as a catalog table keeps it by name; its members come with the
 * node tree.
 */
public class ItemEntry {
	private final java.util.ArrayList<DataItem> items = new java.util.ArrayList<>();

	/** @return the entry's data items; the list is the entry's own */
	public java.util.ArrayList<DataItem> getItems() {
		return items;
	}
}
