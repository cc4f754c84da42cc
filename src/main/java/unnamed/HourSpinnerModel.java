package unnamed;

import javax.swing.JDialog;
import javax.swing.SpinnerNumberModel;

/**
 * The spinner model of the hour of the day in a date and time dialog: 0 to 23.
 */
class HourSpinnerModel extends SpinnerNumberModel {

	private static final long serialVersionUID = 1L;

	final JDialog owner;

	HourSpinnerModel(final JDialog owner, final int value) {
		super(value, 0, 23, 1);
		this.owner = owner;
	}
}
