package unnamed;

/** What part of an entity the pointer is over. */
public enum HoverKind {
	EDGE
}
