package unnamed;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/** A text area that a job writes its log to, line by line, from any thread. */
public class LogTextArea extends JTextArea {

	private static final long serialVersionUID = 1L;

	/** Adds the text and a line break at the end and scrolls to it. */
	public void appendLine(String text) {
		SwingUtilities.invokeLater(() -> {
			append(text + "\n");
			setCaretPosition(getDocument().getLength());
		});
	}
}
