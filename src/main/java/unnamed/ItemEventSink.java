package unnamed;

public interface ItemEventSink {

	void onItemAdded(ItemEvent event);

	void onItemRemoved(ItemEvent event);

	void onItemDetached(ItemEvent event);

	void onItemSelected(ItemEvent event);

	void onItemHidden(ItemEvent event);
}
