package ui.transform;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class TransformWindowListener extends WindowAdapter {

	final TransformDialog dialog;

	TransformWindowListener(TransformDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		dialog.okAndClose();
	}
}
