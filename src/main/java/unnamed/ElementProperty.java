package unnamed;

/** The common properties of an element: name, comment, creator, creation date, export. */
public enum ElementProperty implements PropertyKind {
	NAME, COMMENT, CREATOR, DATE_CREATED, EXPORT
}
