package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public final class WindowFactory {

	private static WindowListener listener;

	private WindowFactory() {
	}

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

	public static WindowListener getListener() {
		return listener;
	}
}
