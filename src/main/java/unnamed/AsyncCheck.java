package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class AsyncCheck {

	private final String title;
	private SplitPanel splitPanel;

	public AsyncCheck(String title) {
		this.title = title;
	}

	public Future<Boolean> check(Options options) {
		try {
			if (splitPanel == null) {
				SwingUtilities.invokeAndWait(() -> {
					JFrame frame = new JFrame(title);
					splitPanel = new SplitPanel();
					frame.getContentPane().add(splitPanel);
					frame.setSize(1000, 700);
					frame.setVisible(true);
				});
			}
		} catch (InvocationTargetException e) {
			return CompletableFuture.failedFuture(e.getCause());
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return CompletableFuture.failedFuture(e);
		}
		return splitPanel.load(options);
	}
}
