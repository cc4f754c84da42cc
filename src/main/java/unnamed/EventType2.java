package unnamed;

/** Requests sent through a session or workspace event bus. */
public enum EventType2 {
	DELETE_ITEMS, DELETE_ITEM_GROUP, SET_ITEM_CREATE_MODE_CLASS, SHOW_POV_WINDOW, UPDATE_3DVIEW,
	APPLY_NODE_IN_SITE_LEVEL_COMPONENT
}
