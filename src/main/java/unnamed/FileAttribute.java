package unnamed;

/** The file properties of an image: colour, file name parts, type, level, locator, angle and position. */
public enum FileAttribute implements PropertyKind {
	COLOR, EXTENSION, FILENAME, PATH, TYPE, LEVEL, LINKED_LOCATOR, NORTH_ANGLE, X, Y, Z
}
