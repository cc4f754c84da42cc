package unnamed;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

/** What the screen supports. */
public final class ScreenInfo {

	private ScreenInfo() {
	}

	/** True where windows can't be made translucent (headless, or the default screen lacks it). */
	public static boolean isOpacityUnsupported() {
		return GraphicsEnvironment.isHeadless() || !GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
				.isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.TRANSLUCENT);
	}
}
