package unnamed;

import geometry2.MutablePoint3d;
import geometry2.Point33;

import java.awt.AWTException;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Robot;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * A capture device of this host: a screen, whose picture is taken frame by frame, or a view
 * shown on it (this panel, holding the view's component).
 */
public class CaptureSource extends JPanel {

	private static final long serialVersionUID = 1L;

	private final GraphicsDevice device;
	/** The component whose screen area is captured; null for the whole screen. */
	ScreenComponent component;

	public CaptureSource(GraphicsDevice device) {
		this.device = device;
	}

	/** A view on the host's default screen. */
	public CaptureSource() {
		this(GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice());
	}

	public String getName() {
		return device.getIDstring();
	}

	/** The component whose screen area is captured, or null when the source captures the whole screen. */
	public ScreenComponent getCaptureComponent() {
		return component;
	}

	/** Takes the screen's picture now. */
	public BufferedImage capture() throws AWTException {
		return new Robot(device).createScreenCapture(device.getDefaultConfiguration().getBounds());
	}

	/**
	 * The document as this source takes it in: a new instance with the document's name whose bounds
	 * are the document's, moved so that the anchor is at the origin, scaled by the unit factor and,
	 * when rotated, turned from local to world axes. Locked and exportable are how the layer is kept
	 * and say nothing about the bounds.
	 */
	public Instance capture(Instance doc, boolean rotated, double unitFactor, MutablePoint3d anchor, boolean locked,
			boolean exportable) {
		Instance result = new Instance(null);
		result.setName(doc.getName(), false);
		Bounds bounds = new Bounds();
		Bounds from = doc.getBounds();
		if (Bounds.isValid(from)) {
			for (Point33 corner : new Point33[] { from.getMin(), from.getMax() }) {
				MutablePoint3d p = new MutablePoint3d((corner.x - anchor.x) * unitFactor, (corner.y - anchor.y) * unitFactor,
						(corner.z - anchor.z) * unitFactor);
				if (rotated)
					Geometry2.rotation().transform(p);
				bounds.include(p);
			}
		}
		result.setBounds(bounds);
		return result;
	}
}
