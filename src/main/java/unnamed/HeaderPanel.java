package unnamed;

import javax.swing.JPanel;

public class HeaderPanel extends JPanel {

	private static final long serialVersionUID = 1L;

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
