package unnamed;

import javax.swing.JFrame;

/** The application's window: when it has been closed, the application ends ({@link WindowClosedExitListener}). */
class ApplicationFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	ApplicationFrame(String title) {
		super(title);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		addWindowListener(new WindowClosedExitListener(this));
	}
}
