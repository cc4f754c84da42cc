package unnamed;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;

public class OptionControls {
	public JCheckBox enabledBox;
	public JComboBox<String> catalogBox;
	public JButton openButton;
	public Catalog selectedCatalog;
}
