package unnamed;

import javax.swing.JComboBox;

public class StyleCombo extends JComboBox<Object> {

	private static final long serialVersionUID = 1L;

	public void addOption(String option) {
		addItem(option);
	}

	public Object getSelectedOption() {
		return getSelectedItem();
	}
}
