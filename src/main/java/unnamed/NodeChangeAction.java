package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

class NodeChangeAction implements ActionListener {

	final RecordHistoryPanel owner;

	NodeChangeAction(final RecordHistoryPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		if (owner.subMethodCombo == null)
			return;
		owner.subMethodCombo.removeAllItems();
		owner.subMethodsByName.clear();
		Contestant step = owner.nodesByName.get((String) owner.nodeCombo.getSelectedItem());
		SceneObject object = step == null ? null : step.getSceneObject();
		List<Item> items = object == null ? null : object.getItems();
		if (items != null) {
			for (Item item : items) {
				owner.subMethodCombo.addItem(item.getName());
				owner.subMethodsByName.put(item.getName(), item);
			}
		}
	}
}
