package unnamed;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class DialogCloseListener extends WindowAdapter {

	private final Window window;

	public DialogCloseListener(Window window) {
		this.window = window;
	}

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
