package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TableSelectionListener implements ListSelectionListener {
	private final MainWindow3 owner;

	TableSelectionListener(MainWindow3 owner) {
		this.owner = owner;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		owner.updateRemoveButton(owner.table.getTable());
	}
}
