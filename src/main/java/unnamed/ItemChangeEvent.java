package unnamed;

/**
 * Event carrying the item that was added or removed.
 */
public class ItemChangeEvent {

	private PropertyMap item = null;
	
	/**
	 * Create the ItemChangeEvent object.
	 * 
	 * @param item
	 *            item which has changed
	 */
	public ItemChangeEvent(PropertyMap item) {
		super();
		this.item = item;
	}

	
	/**
	 * Retrieve the item.
	 * 
	 * @return the item which has changed.
	 */
	public PropertyMap getItem() {
		return item;
	}
	
}
