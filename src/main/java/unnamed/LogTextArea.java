package unnamed;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class LogTextArea extends JTextArea {

	private static final long serialVersionUID = 1L;

	public void appendLine(String text) {
		SwingUtilities.invokeLater(() -> {
			append(text + "\n");
			setCaretPosition(getDocument().getLength());
		});
	}
}
