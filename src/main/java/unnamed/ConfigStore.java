package unnamed;

import java.net.URL;
import java.nio.file.Paths;

import javax.swing.Icon;

/**
 * The application's stored configuration and resources.
 */
public class ConfigStore {

	/** @return the resource of the application under {@code name}, or null */
	public static URL getResource(String name) {
		return ConfigStore.class.getResource("/" + name);
	}

	/**
	 * @return the icon of the application's message dialogs: none ships with it, so null, which
	 *         lets an option pane show its message type's icon
	 */
	public static Icon getDialogIcon() {
		return null;
	}

	/** Sets the application's data folder to the folder of that name in the user's home. */
	public static void setup(String name) {
		AppPaths.dataDir = Paths.get(System.getProperty("user.home"), name);
	}
}
