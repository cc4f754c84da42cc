package unnamed;

import java.awt.AWTException;
import java.awt.GraphicsDevice;
import java.awt.Robot;
import java.awt.image.BufferedImage;

/**
 * A capture device of this host: a screen, whose picture is taken frame by frame.
 */
public class CaptureSource {

	private final GraphicsDevice device;
	/** The component whose screen area is captured; null for the whole screen. */
	ScreenComponent component;

	public CaptureSource(GraphicsDevice device) {
		this.device = device;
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
}
