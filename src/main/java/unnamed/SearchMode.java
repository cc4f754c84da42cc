package unnamed;

/** How a search takes its results: matching what is there, or inserting new elements. */
public enum SearchMode {
	MATCH, INSERT
}
