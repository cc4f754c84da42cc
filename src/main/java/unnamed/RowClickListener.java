package unnamed;

class RowClickListener extends TableMouseListener2 {

	RowClickListener(final EntryFrame owner) {
		super(owner);
	}
}
