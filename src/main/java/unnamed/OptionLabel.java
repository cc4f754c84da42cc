package unnamed;

import javax.swing.JLabel;

/** A label that names one option of a check panel. */
public class OptionLabel extends JLabel {

	private static final long serialVersionUID = 1L;

	public OptionLabel(String text) {
		super(text);
	}
}
