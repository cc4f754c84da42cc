package unnamed;

import java.io.IOException;
import java.util.Arrays;

/** Starts an outside program: the first string is the program, the others its arguments. */
public final class ProcessLauncher {

	private ProcessLauncher() {
	}

	/** Starts the command with the console of this program; returns the process, or null when it can't start. */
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
