package unnamed;

import java.util.EventListener;

/**
 * Listens to the changes of a sequence and of its items.
 */
public interface SequenceListener extends EventListener {
	void onItemAdded(SequenceEvent event);
	void onItemChanged(SequenceEvent event);
	void onItemRemoved(SequenceEvent event);
	void onItemsCleared(SequenceEvent event);
	void onItemMoved(SequenceEvent event);
	void onReset(SequenceEvent event);
}
