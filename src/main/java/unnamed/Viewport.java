package unnamed;

/** The visible part of a 3D view; refreshed when the session's data changes. */
public class Viewport {
	private final ModelPanel panel;

	public Viewport(ModelPanel panel) {
		this.panel = panel;
	}

	public void refresh(Credentials state) {
		panel.repaint();
	}
}
