package unnamed;

import javax.swing.JTextField;

/**
 * The fields of one pose in the structure editor: two angles and the axis.
 */
public class Handler3 {
	public final JTextField firstField = new JTextField(6);
	public final JTextField secondField = new JTextField(6);
	public final JTextField axisField = new JTextField(4);
}
