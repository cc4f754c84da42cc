package unnamed;

import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class CoordinateFields {
	public final JTextField xField = new JTextField(8);
	public final JTextField yField = new JTextField(8);
	public final JTextField zField = new JTextField(8);
	public final JLabel xLabel = new JLabel();
	public final JLabel yLabel = new JLabel();
	public final JLabel zLabel = new JLabel();
	private final double[] values = new double[3];
	private CoordinateFields linked;

	public void initialize() {
		values[0] = parse(xField, values[0]);
		values[1] = parse(yField, values[1]);
		values[2] = parse(zField, values[2]);
	}

	public void setEditable(boolean editable) {
		xField.setEditable(editable);
		yField.setEditable(editable);
		zField.setEditable(editable);
	}

	public void setEnabled(boolean enabled) {
		xField.setEnabled(enabled);
		yField.setEnabled(enabled);
		zField.setEnabled(enabled);
	}

	public void linkTo(CoordinateFields other) {
		this.linked = other;
		JTextField[] fields = { xField, yField, zField };
		for (int i = 0; i < 3; i++) {
			final int index = i;
			ActionListener follow = e -> move(index, fields[index]);
			fields[i].addActionListener(follow);
		}
	}

	private void move(int index, JTextField field) {
		double value = parse(field, values[index]);
		double delta = value - values[index];
		values[index] = value;
		if (linked != null) {
			JTextField other = index == 0 ? linked.xField : index == 1 ? linked.yField : linked.zField;
			double moved = parse(other, 0) + delta;
			other.setText(Formatter2.format(moved));
			linked.values[index] = moved;
		}
	}

	private static double parse(JTextField field, double fallback) {
		try {
			return Double.parseDouble(field.getText().trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}
}
