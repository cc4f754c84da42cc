package unnamed;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

public class Application {

	private static final Application instance = new Application();

	private final List<Navigator> navigators = new ArrayList<>();

	public static Application getInstance() {
		return instance;
	}

	public void register(Object part) {
		if (part instanceof Navigator navigator && !navigators.contains(navigator)) {
			navigators.add(navigator);
		}
	}

	public List<Navigator> getNavigators() {
		return navigators;
	}

	public double getDefaultScale() {
		if (java.awt.GraphicsEnvironment.isHeadless()) {
			return 1.0;
		}
		return java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
				.getDefaultConfiguration().getDefaultTransform().getScaleX();
	}

	public void refresh() {
		for (Window window : Window.getWindows()) {
			window.repaint();
		}
	}

	public void apply(EdfType edition) {
		refresh();
	}
}
