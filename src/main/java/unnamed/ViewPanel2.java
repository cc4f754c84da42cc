package unnamed;

import javax.swing.JPanel;

class ViewPanel2 extends JPanel {

	private static final long serialVersionUID = 1L;

	ViewPanel2() {
		setFocusable(true);
		addFocusListener(new RepaintFocusListener(this));
	}
}
