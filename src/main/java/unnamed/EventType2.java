package unnamed;

/**
 * The kinds of event of a scene editor's context: create mode chosen, items or a group deleted,
 * the point-of-view window shown, the 3D view updated, a node applied at its site level.
 */
public enum EventType2 {
	SET_ITEM_CREATE_MODE_CLASS, DELETE_ITEMS, DELETE_ITEM_GROUP, SHOW_POV_WINDOW, UPDATE_3DVIEW,
	APPLY_NODE_IN_SITE_LEVEL_COMPONENT
}
