package unnamed;

/** Takes the changes of the items of a tree. */
public interface ItemChangeHandler {

	void onItemChanged(ItemEvent event);

	void onItemUpdated(ItemEvent event);
}
