package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/** Makes the browser window and keeps the listener that closes it. */
public final class WindowFactory {

	private static WindowListener listener;

	private WindowFactory() {
	}

	/** A new window of 750×500 that shows once its content is added; closing it (or its listener) disposes it. */
	public static JFrame createFrame() {
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		frame.setSize(750, 500);
		listener = new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				frame.dispose();
			}
		};
		frame.addWindowListener(listener);
		SwingUtilities.invokeLater(() -> {
			frame.validate();
			frame.setVisible(true);
		});
		return frame;
	}

	/** The listener that closes the last window made. */
	public static WindowListener getListener() {
		return listener;
	}
}
