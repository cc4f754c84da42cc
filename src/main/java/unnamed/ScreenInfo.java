package unnamed;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

public final class ScreenInfo {

	private ScreenInfo() {
	}

	public static boolean isOpacityUnsupported() {
		return GraphicsEnvironment.isHeadless() || !GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
				.isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.TRANSLUCENT);
	}
}
