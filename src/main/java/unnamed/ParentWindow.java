package unnamed;

import javax.swing.JFrame;

/**
 * The window of an {@link AppWindowController}: while its focus comes or goes, the application is
 * marked changed and no dock panel keeps the dock focus ({@link WindowFocusHandler2}).
 */
class ParentWindow extends JFrame {
	private static final long serialVersionUID = 1L;

	final AppWindowController controller;

	ParentWindow(AppWindowController controller) {
		this.controller = controller;
		addWindowFocusListener(new WindowFocusHandler2(this));
	}
}
