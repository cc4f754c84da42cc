package unnamed;

/** How a drag edits the selected entity: its own handles (DEFAULT), a move or a rotation. */
public enum TransformMode {
	DEFAULT, TRANSLATE, ROTATE
}
