package unnamed;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

/**
 * The running application: the one instance, with the navigators registered with it.
 */
public class Application {

	private static final Application instance = new Application();

	private final List<Navigator> navigators = new ArrayList<>();

	public static Application getInstance() {
		return instance;
	}

	/** Registers a part of the application; navigators are kept for reloading. */
	public void register(Object part) {
		if (part instanceof Navigator navigator && !navigators.contains(navigator)) {
			navigators.add(navigator);
		}
	}

	public List<Navigator> getNavigators() {
		return navigators;
	}

	/** @return the scale of the default screen (1 without a screen) */
	public double getDefaultScale() {
		if (java.awt.GraphicsEnvironment.isHeadless()) {
			return 1.0;
		}
		return java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
				.getDefaultConfiguration().getDefaultTransform().getScaleX();
	}

	/** Shows every window of the application afresh. */
	public void refresh() {
		for (Window window : Window.getWindows()) {
			window.repaint();
		}
	}

	/** Takes the licensed edition: the windows are shown afresh for it. */
	public void apply(EdfType edition) {
		refresh();
	}
}
