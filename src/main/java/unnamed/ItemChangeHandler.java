package unnamed;

public interface ItemChangeHandler {

	void onItemChanged(ItemEvent event);

	void onItemUpdated(ItemEvent event);
}
