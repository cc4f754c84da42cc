package unnamed;

import javax.swing.JTextField;

public class Handler3 {
	public final JTextField firstField = new JTextField(6);
	public final JTextField secondField = new JTextField(6);
	public final JTextField axisField = new JTextField(4);
}
