package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Follows the tab shown in the project window: the pin button's tip gives the help text of the
 * tab.
 */
public class TabChangeListener implements ChangeListener {
	private final MainFrame4 frame;

	public TabChangeListener(MainFrame4 frame) {
		this.frame = frame;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		if (frame.toggleButton != null) {
			frame.toggleButton.setToolTipText(frame.describeTab());
		}
	}
}
