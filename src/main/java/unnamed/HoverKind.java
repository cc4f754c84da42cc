package unnamed;

public enum HoverKind {
	EDGE
}
