package unnamed;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class LogArea extends JTextArea {

	private static final long serialVersionUID = 1L;

	public void log(String line) {
		log(line, true);
	}

	public void log(String line, boolean scroll) {
		SwingUtilities.invokeLater(() -> {
			append(line + "\n");
			if (scroll)
				setCaretPosition(getDocument().getLength());
		});
	}
}
