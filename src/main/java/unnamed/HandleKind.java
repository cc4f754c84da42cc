package unnamed;

/** The state in which a scene handle or entity is drawn. */
public enum HandleKind {
	UNSELECTED, SELECTED, HOVERED, SELECTED_VERTEX
}
