package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TransformChangeListener implements ChangeListener {

	final TransformPanel owner;

	TransformChangeListener(TransformPanel owner) {
		this.owner = owner;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		owner.updateLabel();
	}
}
