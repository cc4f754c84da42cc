package unnamed;

import javax.swing.JPanel;

/** A focusable view panel, painted afresh whenever it gains or loses the focus ({@link RepaintFocusListener}). */
class ViewPanel2 extends JPanel {

	private static final long serialVersionUID = 1L;

	ViewPanel2() {
		setFocusable(true);
		addFocusListener(new RepaintFocusListener(this));
	}
}
