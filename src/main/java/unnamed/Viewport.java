package unnamed;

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

	public float getZoomFactor() {
		return (float) zoomFactor;
	}

	public void refresh(Credentials state) {
		panel.repaint();
	}
}
