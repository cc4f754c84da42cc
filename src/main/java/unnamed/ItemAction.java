package unnamed;

/** What the buttons of a property panel's item do to its element. */
public enum ItemAction {
	SHOWNAME, LOCALIZE, REMOVE
}
