package unnamed;

public class ItemEntry {
	private final java.util.ArrayList<DataItem> items = new java.util.ArrayList<>();

	public java.util.ArrayList<DataItem> getItems() {
		return items;
	}
}
