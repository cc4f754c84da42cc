package unnamed;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The folders of the application; {@link ConfigStore#setup(String)} sets them.
 */
public class AppPaths {

	/** The folder that holds the application's data (the user's home until set up). */
	public static Path dataDir = Paths.get(System.getProperty("user.home"));

	/** The folder that outputs under the configuration go to: the data folder. */
	public Path getOutputDir(Config config) {
		return dataDir;
	}
}
