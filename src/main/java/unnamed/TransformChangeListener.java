package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** A new step value in a transform panel's spinner shows in its status label. */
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
