package unnamed;

public enum NamedItem {
	SUBSCRIBE, UPDATE, IGNORE
}
