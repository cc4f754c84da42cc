package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * Deselects the toggle, shows the list view and hides the panel view.
 */
class TabPaneShowListAction extends ComponentAction {

	final TabPane owner;

	TabPaneShowListAction(TabPane owner, Object target, String label, Component component) {
		super(target, label, component);
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent event) {
		this.owner.panelToggle.setSelected(false);
		this.owner.listView.setVisible(true);
		this.owner.panelView.setVisible(false);
	}

}
