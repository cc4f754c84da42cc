package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

public class DialogWindowListener extends WindowAdapter {

	private final JDialog dialog;

	public DialogWindowListener(JDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		dialog.setVisible(false);
		dialog.dispose();
	}
}
