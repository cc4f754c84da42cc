package unnamed;

/**
 * The kinds of the application's events: those fired through the session
 * ({@link Session2#fireEvent(EventType2, Object)}) and the changes of a page ({@link ChangeEvent2}).
 */
public enum EventType2 {
	SHOW_POV_WINDOW, UPDATE_3DVIEW, APPLY_NODE_IN_SITE_LEVEL_COMPONENT, SET_ITEM_CREATE_MODE_CLASS, DELETE_ITEM_GROUP,
	DELETE_ITEMS,
	/** A page's image is shown. */
	EVT_TYPE_IMAGE_OK,
	/** A page finished loading its document. */
	EVT_TYPE_FINISHED,
	/** A page's undo or redo history changed. */
	EVT_TYPE_HISTORY_CHANGE,
	/** The data of one element changed. */
	SPECIFIC_DATA_MODIFIED
}
