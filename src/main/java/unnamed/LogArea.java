package unnamed;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/** The log of ScanWindow: a text area that lines are added to, from any thread. */
public class LogArea extends JTextArea {

	private static final long serialVersionUID = 1L;

	/** Adds the line and shows it. */
	public void log(String line) {
		log(line, true);
	}

	/** Adds the line; with scroll the end of the log is shown. */
	public void log(String line, boolean scroll) {
		SwingUtilities.invokeLater(() -> {
			append(line + "\n");
			if (scroll)
				setCaretPosition(getDocument().getLength());
		});
	}
}
