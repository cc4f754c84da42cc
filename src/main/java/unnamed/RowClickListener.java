package unnamed;

/**
 * Passes the mouse events of EntryFrame's table on to it (see {@link TableMouseListener2}).
 */
class RowClickListener extends TableMouseListener2 {

	RowClickListener(final EntryFrame owner) {
		super(owner);
	}
}
