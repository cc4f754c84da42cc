package unnamed;

public enum HandleKind {
	UNSELECTED, SELECTED, HOVERED, SELECTED_VERTEX
}
