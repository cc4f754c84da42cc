package unnamed;

class TableMouseHandler extends TableMouseListener2 {

	TableMouseHandler(final ItemPickerFrame owner) {
		super(owner);
	}
}
