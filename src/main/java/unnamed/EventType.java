package unnamed;

/**
 * The kinds of change to the document model.
 */
public enum EventType {
	STRUCTURE_MODIFIED, GROUP_ADDED, GROUPS_REMOVED, GROUP_MODIFIED_LIGHT, RECALCULATE_SHAPE
}
