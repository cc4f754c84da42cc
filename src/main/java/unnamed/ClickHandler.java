package unnamed;

class ClickHandler extends TableMouseListener2 {

	ClickHandler(final ItemEditor owner) {
		super(owner);
	}
}
