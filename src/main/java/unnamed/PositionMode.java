package unnamed;

/** The kind of value that a field or attribute holds: a 3-D position, a path, text for the log, a length or an angle. */
public enum PositionMode {
	POSITION3, PATH, STRING_LOG, LENGTH, ANGLE
}
