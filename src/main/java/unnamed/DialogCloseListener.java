package unnamed;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closes a dialog from its close box as its Cancel does: the edition dialog is cancelled (it
 * keeps the edition it was opened with), any other window is hidden.
 */
public class DialogCloseListener extends WindowAdapter {

	private final Window window;

	public DialogCloseListener(Window window) {
		this.window = window;
	}

	/** For the edition dialog opened with that edition, which a closed dialog keeps. */
	public DialogCloseListener(Window window, EdfType mode) {
		this(window);
	}

	@Override
	public void windowClosing(WindowEvent e) {
		if (window instanceof EdfModeDialog dialog) {
			dialog.cancel();
		} else {
			window.setVisible(false);
		}
	}
}
