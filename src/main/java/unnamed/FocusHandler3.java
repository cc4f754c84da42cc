package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;


/**
 * Repaints its owner window when the window gains the focus.
 */
class FocusHandler3 implements WindowFocusListener {

	final PlanetTableFrame owner;
	final Project2 project;

	FocusHandler3(final PlanetTableFrame owner, final Project2 project) {
		this.owner = owner;
		this.project = project;
	}

	@Override
	public void windowGainedFocus(final WindowEvent e) {
		owner.repaint();
	}

	@Override
	public void windowLostFocus(final WindowEvent e) {
	}
}
