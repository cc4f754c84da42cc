package unnamed;

public enum ItemAction {
	SHOWNAME, LOCALIZE, REMOVE
}
