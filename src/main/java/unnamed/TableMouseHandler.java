package unnamed;

/**
 * Passes the mouse events of ItemPickerFrame's table on to it (see {@link TableMouseListener2}).
 */
class TableMouseHandler extends TableMouseListener2 {

	TableMouseHandler(final ItemPickerFrame owner) {
		super(owner);
	}
}
