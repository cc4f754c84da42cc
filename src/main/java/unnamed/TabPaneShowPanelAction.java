package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * Selects the toggle, hides the list view and shows the panel view.
 */
class TabPaneShowPanelAction extends ComponentAction {

	final TabPane owner;

	TabPaneShowPanelAction(TabPane owner, Object target, String label, Component component) {
		super(target, label, component);
		this.owner = owner;
	}


	public void actionPerformed(ActionEvent event) {
		this.owner.panelToggle.setSelected(true);
		this.owner.listView.setVisible(false);
		this.owner.panelView.setVisible(true);
	}


}
