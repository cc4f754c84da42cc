package unnamed;

import javax.swing.JButton;

class AnchorComponent extends JButton {

	private static final long serialVersionUID = 1L;

	AnchorComponent(String text) {
		super(text);
	}
}
