package unnamed;

import javax.swing.JPanel;

/** The header strip at the top of a dialog or of a section panel, bound to the application's context there. */
public class HeaderPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/** The context the strip works for; none in a dialog. */
	AppContext2 host;

	public HeaderPanel() {
	}

	public HeaderPanel(AppContext2 host) {
		this.host = host;
	}

	public void setHost(AppContext2 host) {
		this.host = host;
	}
}
