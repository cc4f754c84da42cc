package unnamed;

/** The visible part of a view, at its zoom; refreshed when the session's data changes. */
public class Viewport {
	private final java.awt.Component panel;
	private final double zoomFactor;

	public Viewport(ModelPanel panel) {
		this(panel, 1);
	}

	public Viewport(java.awt.Component panel, double zoomFactor) {
		this.panel = panel;
		this.zoomFactor = zoomFactor;
	}

	/** How many pixels a unit of the view takes. */
	public float getZoomFactor() {
		return (float) zoomFactor;
	}

	public void refresh(Credentials state) {
		panel.repaint();
	}
}
