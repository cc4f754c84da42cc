package unnamed;

import java.awt.Component;

import javax.swing.JSpinner;

/** An input of a step value in its unit: a unit spinner, and the value with its unit that it holds. */
public class TransformInput {

	private final UnitSpinner spinner;

	public TransformInput(UnitSpinner spinner) {
		this.spinner = spinner;
	}

	/** The value in the spinner, with its unit. */
	public ScaleOperation<Unit> getOperation() {
		return new ScaleOperation<>(spinner.getUnit(), ((Number) spinner.getValue()).doubleValue());
	}

	public JSpinner getSpinner() {
		return spinner;
	}

	/** The component that shows the input: the spinner. */
	public Component getView() {
		return spinner;
	}
}
