package unnamed;

public enum SearchMode {
	MATCH, INSERT
}
