package unnamed;

/** Takes the events of the items of a tree: added, removed, detached, selected, hidden. */
public interface ItemEventSink {

	void onItemAdded(ItemEvent event);

	void onItemRemoved(ItemEvent event);

	void onItemDetached(ItemEvent event);

	void onItemSelected(ItemEvent event);

	void onItemHidden(ItemEvent event);
}
