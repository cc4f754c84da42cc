package unnamed;

public class MainApp {
	private static MainApp current;

	public MainApp() {
		current = this;
	}

	public static MainApp current() {
		return current;
	}
}
