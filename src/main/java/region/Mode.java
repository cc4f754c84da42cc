package region;

/** Whether a region adds the points inside it to a search or takes them out. */
public enum Mode {
	INCLUDE,
	EXCLUDE
}
