package unnamed;

public enum ElementProperty implements PropertyKind {
	NAME, COMMENT, CREATOR, DATE_CREATED, EXPORT
}
