package render;

import unnamed.Logger2;
import unnamed.ViewFactory;

/**
 * The renderer's settings, one per application. Only the part that the stitching run needs is here
 * (its log); the renderer's own members come with the render package's other classes.
 */
public class RenderSettings {
	private static final RenderSettings INSTANCE = new RenderSettings();

	public static RenderSettings getInstance() {
		return INSTANCE;
	}

	/** A new log view under the title. */
	public Logger2 openLog(String title) {
		return ViewFactory.createView(title);
	}
}
