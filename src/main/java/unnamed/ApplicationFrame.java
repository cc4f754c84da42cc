package unnamed;

import javax.swing.JFrame;

class ApplicationFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	ApplicationFrame(String title) {
		super(title);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		addWindowListener(new WindowClosedExitListener(this));
	}
}
