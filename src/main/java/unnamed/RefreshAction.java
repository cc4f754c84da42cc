/*
 * Swing action that calls reload() on its target each time it fires.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RefreshAction extends AbstractAction {

	final ReloadTarget owner;

	RefreshAction(ReloadTarget owner, String description) {
		super(description);
		this.owner = owner;
	}

	/**
	 * The target is a lambda that asks the frame's controller to refresh the view. It reads the
	 * static PageView values each time the action fires, not when the action is built.
	 */
	RefreshAction(MainFrame4 frame, String description, java.awt.Component component) {
		this(() -> frame.getController().refreshView(PageView.viewStart, PageView.viewEnd, PageView.viewMin,
				PageView.viewMax, PageView.viewStep, PageView.viewScale), description);
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		owner.reload();
	}

}
