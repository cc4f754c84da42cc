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

	public CaptureSource(GraphicsDevice device) {
		this.device = device;
	}

	public String getName() {
		return device.getIDstring();
	}

	/** Takes the screen's picture now. */
	public BufferedImage capture() throws AWTException {
		return new Robot(device).createScreenCapture(device.getDefaultConfiguration().getBounds());
	}
}
