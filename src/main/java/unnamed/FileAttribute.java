package unnamed;

public enum FileAttribute implements PropertyKind {
	COLOR, EXTENSION, FILENAME, PATH, TYPE, LEVEL, LINKED_LOCATOR, NORTH_ANGLE, X, Y, Z
}
