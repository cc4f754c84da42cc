package unnamed;

/** The kind of value that a field or attribute holds: a 3-D position, a path, or text for the log. */
public enum PositionMode {
	POSITION3, PATH, STRING_LOG
}
