package unnamed;

import java.io.IOException;
import java.io.InputStream;

/** Reading from the console. */
public final class ConsoleInput {

	private ConsoleInput() {
	}

	/** Shows the prompt and waits for a line, or for the end of the input. */
	public static void waitForInput(InputStream in, String prompt) {
		System.out.println(prompt);
		try {
			int c;
			do {
				c = in.read();
			} while (c != -1 && c != '\n');
		} catch (IOException e) {
			Log.logger.debug(Log.stackTrace(e));
		}
	}
}
