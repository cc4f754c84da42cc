package unnamed;

import java.nio.file.Paths;

/**
 * The application's stored configuration.
 */
public class ConfigStore {

	/** Sets the application's data folder to the folder of that name in the user's home. */
	public static void setup(String name) {
		AppPaths.dataDir = Paths.get(System.getProperty("user.home"), name);
	}
}
