package unnamed;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Hides a window when its close box is pressed, as its own cancel does. */
public class WindowCloser extends WindowAdapter {

	private final Window window;

	public WindowCloser(Window window) {
		this.window = window;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		window.setVisible(false);
	}
}
