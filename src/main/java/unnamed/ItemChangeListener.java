package unnamed;

import java.util.EventListener;

/**
 * Item change events are dispatched to implementors of this interface.
 */
public interface ItemChangeListener extends EventListener {

	/**
	 * Invoked when an item has been added.
	 * 
	 * @param e
	 *            event emitted.
	 */
	void itemAdded(ItemChangeEvent e);

	/**
	 * Invoked when an item has been removed.
	 * 
	 * @param e
	 *            event emitted.
	 */
	void itemRemoved(ItemChangeEvent e);

}
