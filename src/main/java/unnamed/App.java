package unnamed;

/** The running application, which makes the message widgets; none runs in a plain start. */
public class App {

	private static App instance;

	private WidgetBase widgetFactory;

	public static App getInstance() {
		return instance;
	}

	public WidgetBase getWidgetFactory() {
		return widgetFactory;
	}
}
