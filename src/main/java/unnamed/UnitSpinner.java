package unnamed;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class UnitSpinner extends JSpinner {

	private static final long serialVersionUID = 1L;

	private final Unit unit;

	public UnitSpinner(Unit unit, double value) {
		super(new SpinnerNumberModel(value, 0.0, Double.MAX_VALUE, 1.0));
		this.unit = unit;
	}

	public Unit getUnit() {
		return unit;
	}
}
