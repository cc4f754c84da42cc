package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Test helper: answers the next modal option pane that opens. */
final class Dialogs {

	private Dialogs() {
	}

	/** Waits in the background (up to five minutes) for a shown option pane, lets {@code edit} work on it, then sets its value. */
	static Thread answer(Consumer<JOptionPane> edit, int value) {
		Thread thread = new Thread(() -> {
			for (int i = 0; i < 6000; i++) {
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog dialog && dialog.isShowing() && dialog.getContentPane().getComponentCount() > 0
							&& dialog.getContentPane().getComponent(0) instanceof JOptionPane pane) {
						try {
							Thread.sleep(300); // the pane resets its value once it is shown
							SwingUtilities.invokeAndWait(() -> edit.accept(pane));
							for (int tries = 0; dialog.isShowing() && tries < 100; tries++) { // set again if the reset came later
								SwingUtilities.invokeAndWait(() -> {
									pane.setValue(JOptionPane.UNINITIALIZED_VALUE);
									pane.setValue(value);
								});
								Thread.sleep(300);
							}
						} catch (Exception e) {
							throw new IllegalStateException(e);
						}
						return;
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		thread.start();
		return thread;
	}

	/** Every component of the given type below a container. */
	static <T> List<T> find(Container root, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component child : root.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container container) {
				found.addAll(find(container, type));
			}
		}
		return found;
	}
}
