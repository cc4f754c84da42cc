package unnamed;

import javax.swing.JFrame;

class ParentWindow extends JFrame {
	private static final long serialVersionUID = 1L;

	final AppWindowController controller;

	ParentWindow(AppWindowController controller) {
		this.controller = controller;
		addWindowFocusListener(new WindowFocusHandler2(this));
	}
}
