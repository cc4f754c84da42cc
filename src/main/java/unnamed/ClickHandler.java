package unnamed;

/**
 * Passes the mouse events of ItemEditor's table on to it (see {@link TableMouseListener2}).
 */
class ClickHandler extends TableMouseListener2 {

	ClickHandler(final ItemEditor owner) {
		super(owner);
	}
}
