package unnamed;

import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

public class ResizeListener extends ComponentAdapter {

	private final Window window;

	public ResizeListener(Window window) {
		this.window = window;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		window.validate();
	}
}
