package unnamed;

import javax.swing.JLabel;

public class OptionLabel extends JLabel {

	private static final long serialVersionUID = 1L;

	public OptionLabel(String text) {
		super(text);
	}
}
