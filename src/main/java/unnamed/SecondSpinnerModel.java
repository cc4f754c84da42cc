package unnamed;

import javax.swing.JDialog;
import javax.swing.SpinnerNumberModel;

class SecondSpinnerModel extends SpinnerNumberModel {

	private static final long serialVersionUID = 1L;

	final JDialog owner;

	SecondSpinnerModel(final JDialog owner, final int value) {
		super(value, 0, 59, 1);
		this.owner = owner;
	}
}
