package unnamed;

import javax.swing.JPanel;

public class ContentPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private static int[] flags;

	AppContext2 host;

	public ContentPanel(AppContext2 host) {
		this.host = host;
	}

	public void setHost(AppContext2 host) {
		this.host = host;
	}

	public static int[] loadFlags() {
		return flags;
	}

	public static void storeFlags(int[] values) {
		flags = values;
	}
}
