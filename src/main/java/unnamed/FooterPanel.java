package unnamed;

import javax.swing.JPanel;

public class FooterPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	AppContext2 host;

	public FooterPanel(AppContext2 host) {
		this.host = host;
	}

	public void setHost(AppContext2 host) {
		this.host = host;
	}
}
