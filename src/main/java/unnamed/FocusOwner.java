package unnamed;

import javax.swing.JFrame;

/** A window that knows whether it has the focus (kept by its {@link FocusFlagListener}). */
class FocusOwner extends JFrame {

	private static final long serialVersionUID = 1L;

	/** Whether this window has the focus now. */
	boolean focused;

	FocusOwner() {
		addWindowFocusListener(new FocusFlagListener(this));
	}
}
