package unnamed;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;

public class WindowCloser2 extends WindowAdapter {

	private final Window window;

	public WindowCloser2(Window window) {
		this.window = window;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		ActionListener escape = window instanceof RootPaneContainer container
				? container.getRootPane().getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0))
				: null;
		if (escape != null) {
			escape.actionPerformed(new ActionEvent(window, ActionEvent.ACTION_PERFORMED, null));
		} else {
			window.setVisible(false);
		}
	}
}
