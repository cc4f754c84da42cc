package unnamed;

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
