package unnamed;

import javax.swing.JPanel;

/** The middle part of a {@link SectionPanel}, bound to the application's context; it keeps the section flags. */
public class ContentPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/** The section flags (an obfuscation check): none until stored. */
	private static int[] flags;

	AppContext2 host;

	public ContentPanel(AppContext2 host) {
		this.host = host;
	}

	public void setHost(AppContext2 host) {
		this.host = host;
	}

	/** @return the stored section flags, or null when none were stored */
	public static int[] loadFlags() {
		return flags;
	}

	public static void storeFlags(int[] values) {
		flags = values;
	}
}
