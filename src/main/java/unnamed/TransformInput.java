package unnamed;

import java.awt.Component;

import javax.swing.JSpinner;

public class TransformInput {

	private final UnitSpinner spinner;

	public TransformInput(UnitSpinner spinner) {
		this.spinner = spinner;
	}

	public ScaleOperation<Unit> getOperation() {
		return new ScaleOperation<>(spinner.getUnit(), ((Number) spinner.getValue()).doubleValue());
	}

	public JSpinner getSpinner() {
		return spinner;
	}

	public Component getView() {
		return spinner;
	}
}
