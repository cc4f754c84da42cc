package unnamed;

import javax.swing.JPanel;

/** The header strip at the top of a dialog. */
public class HeaderPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public HeaderPanel() {
	}
}
