package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/** A labelled spinner for a whole number between a minimum and a maximum. */
public class ValueSelector extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JSpinner spinner;

	public ValueSelector(String label, int min, int max, int value) {
		super(new BorderLayout(5, 0));
		spinner = new JSpinner(new SpinnerNumberModel(Math.clamp(value, min, max), min, max, 1));
		add(new JLabel(label), BorderLayout.CENTER);
		add(spinner, BorderLayout.EAST);
		setMaximumSize(new Dimension(Integer.MAX_VALUE, getPreferredSize().height));
	}

	public Integer getValue() {
		return (Integer) spinner.getValue();
	}
}
