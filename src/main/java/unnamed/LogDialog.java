package unnamed;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class LogDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private final JTextArea text = new JTextArea(20, 60);

	public LogDialog(Frame owner) {
		super(owner);
		text.setEditable(false);
		getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
		pack();
		setLocationRelativeTo(owner);
	}

	public void clear() {
		text.setText("");
	}

	public void append(String s) {
		text.append(s);
	}
}
