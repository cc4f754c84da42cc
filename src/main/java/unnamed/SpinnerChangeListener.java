package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Renames MainWindow3's items when the start number changes. */
class SpinnerChangeListener implements ChangeListener {
	private final MainWindow3 owner;

	SpinnerChangeListener(MainWindow3 owner) {
		this.owner = owner;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		owner.updateItems();
	}
}
