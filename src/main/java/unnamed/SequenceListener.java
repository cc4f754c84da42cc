package unnamed;

import java.util.EventListener;

public interface SequenceListener extends EventListener {
	void onItemAdded(SequenceEvent event);
	void onItemChanged(SequenceEvent event);
	void onItemRemoved(SequenceEvent event);
	void onItemsCleared(SequenceEvent event);
	void onItemMoved(SequenceEvent event);
	void onReset(SequenceEvent event);
}
