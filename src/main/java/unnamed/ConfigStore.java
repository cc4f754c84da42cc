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

	/** @return where the application's window icon lies: its resource, else the file in the working folder */
	public static URL getIconLocation() {
		URL url = getResource("icon.png");
		try {
			return url != null ? url : Paths.get("icon.png").toAbsolutePath().toUri().toURL();
		} catch (java.net.MalformedURLException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** @return the application's logo (small when asked), or null when none ships */
	public static Icon getLogo(boolean small) {
		URL url = getResource(small ? "logo-small.png" : "logo.png");
		return url == null ? null : new javax.swing.ImageIcon(url);
	}

	/** Sets the application's data folder to the folder of that name in the user's home. */
	public static void setup(String name) {
		AppPaths.dataDir = Paths.get(System.getProperty("user.home"), name);
	}

	/** @return the file of the application's resource under {@code name}, else the name itself (a file in the working folder) */
	public static String resolvePath(String name) {
		URL url = getResource(name);
		return url != null ? url.getPath() : name;
	}
}
