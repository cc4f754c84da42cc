package unnamed;

import java.nio.file.Path;
import java.nio.file.Paths;

public class AppPaths {

	public static Path dataDir = Paths.get(System.getProperty("user.home"));

	public Path getOutputDir(Config config) {
		return dataDir;
	}
}
