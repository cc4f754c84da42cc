package unnamed;

import javax.swing.JFrame;

class FocusOwner extends JFrame {

	private static final long serialVersionUID = 1L;

	boolean focused;

	FocusOwner() {
		addWindowFocusListener(new FocusFlagListener(this));
	}
}
