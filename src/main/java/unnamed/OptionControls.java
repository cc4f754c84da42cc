package unnamed;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;

/**
 * The catalog options of the structure editor: whether a catalog is used, which one, and the
 * button that opens it.
 */
public class OptionControls {
	public JCheckBox enabledBox;
	public JComboBox<String> catalogBox;
	public JButton openButton;
	public Catalog selectedCatalog;
}
