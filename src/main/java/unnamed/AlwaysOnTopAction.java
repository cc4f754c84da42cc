package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Keeps the report window above the others, or no longer.
 */
class AlwaysOnTopAction extends AbstractAction {
	final MainFrame owner;

	AlwaysOnTopAction(MainFrame owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		MainFrame.alwaysOnTop = !MainFrame.alwaysOnTop;
		owner.get().setAlwaysOnTop(MainFrame.alwaysOnTop);
		owner.alwaysOnTopButton.setSelected(MainFrame.alwaysOnTop);
	}
}
