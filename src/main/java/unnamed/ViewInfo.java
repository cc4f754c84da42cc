package unnamed;

/**
 * What a view edits while a drag goes on: the current state's transform mode as a number (0 no
 * edit state, 1 the entity's own handles, 2 a move, 3 a rotation); the scene has no view options
 * or variants (0).
 */
public class ViewInfo {

	public final int mode;
	public final int option;
	public final int variant;

	public ViewInfo(ScreenComponent view) {
		AppState state = AppState.current();
		mode = state == null ? 0 : state.transformMode.ordinal() + 1;
		option = 0;
		variant = 0;
	}

	/** Whether an edit state is current. */
	public boolean isEditing() {
		return mode != 0;
	}

	/** The frame that the board is edited in: its base frame. */
	public Frame2 frameFor(Board board) {
		return board.getBaseFrame();
	}
}
