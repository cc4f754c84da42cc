package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Keeps the report window (or the board project window) above the others, or no longer.
 */
class AlwaysOnTopAction extends AbstractAction {
	final MainFrame owner;
	/** The board project window, when the action is its own. */
	final MainFrame2 frame;

	AlwaysOnTopAction(MainFrame owner, String name) {
		super(name);
		this.owner = owner;
		this.frame = null;
	}

	AlwaysOnTopAction(MainFrame2 frame, String name) {
		super(name);
		this.owner = null;
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (frame != null) {
			frame.setAlwaysOnTop(!frame.isAlwaysOnTop());
			frame.alwaysOnTopButton.setSelected(frame.isAlwaysOnTop());
			return;
		}
		MainFrame.alwaysOnTop = !MainFrame.alwaysOnTop;
		owner.get().setAlwaysOnTop(MainFrame.alwaysOnTop);
		owner.alwaysOnTopButton.setSelected(MainFrame.alwaysOnTop);
	}
}
