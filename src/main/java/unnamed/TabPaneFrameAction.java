package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * Runs the primary action of the tab pane's frame.
 */
class TabPaneFrameAction extends ComponentAction {

	final TabPane owner;

	TabPaneFrameAction(TabPane owner, Object target, String label, Component component) {
		super(target, label, component);
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent event) {
		this.owner.frame.runPrimaryAction();
	}

}
