package unnamed;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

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
