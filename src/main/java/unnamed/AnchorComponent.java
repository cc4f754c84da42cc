package unnamed;

import javax.swing.JButton;

/** The button that a popup menu is shown under; a click on it leaves the menu open. */
class AnchorComponent extends JButton {

	private static final long serialVersionUID = 1L;

	AnchorComponent(String text) {
		super(text);
	}
}
