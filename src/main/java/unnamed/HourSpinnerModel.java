package unnamed;

import javax.swing.JDialog;
import javax.swing.SpinnerNumberModel;

class HourSpinnerModel extends SpinnerNumberModel {

	private static final long serialVersionUID = 1L;

	final JDialog owner;

	HourSpinnerModel(final JDialog owner, final int value) {
		super(value, 0, 23, 1);
		this.owner = owner;
	}
}
