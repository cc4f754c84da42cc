package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class ProcessLauncher {

	private ProcessLauncher() {
	}

	public static Process launch(String[] command) {
		try {
			Log.logger.info(Arrays.toString(command));
			return new ProcessBuilder(command).inheritIO().start();
		} catch (IOException e) {
			Log.logger.error(Log.describe(e));
			return null;
		}
	}
}
