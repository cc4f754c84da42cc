package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerListModel;
import javax.swing.SpinnerNumberModel;

public class ValueSelector extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JSpinner spinner;
	private final List<String> names;

	public ValueSelector(String label, int min, int max, int value) {
		this(label, new JSpinner(new SpinnerNumberModel(Math.clamp(value, min, max), min, max, 1)), null);
	}

	public ValueSelector(String label, String[] names, int selected) {
		this(label, new JSpinner(new SpinnerListModel(names)), Arrays.asList(names));
		spinner.setValue(names[selected]);
	}

	private ValueSelector(String label, JSpinner spinner, List<String> names) {
		super(new BorderLayout(5, 0));
		this.spinner = spinner;
		this.names = names;
		add(new JLabel(label), BorderLayout.CENTER);
		add(spinner, BorderLayout.EAST);
		setMaximumSize(new Dimension(Integer.MAX_VALUE, getPreferredSize().height));
	}

	public Integer getValue() {
		return names == null ? (Integer) spinner.getValue() : names.indexOf(spinner.getValue());
	}

	public void setValue(int value) {
		spinner.setValue(names == null ? (Object) value : names.get(value));
	}

	public void setMaximum(int maximum) {
		((SpinnerNumberModel) spinner.getModel()).setMaximum(maximum);
	}

	public void addActionListener(ActionListener listener) {
		spinner.addChangeListener(e -> listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null)));
	}
}
