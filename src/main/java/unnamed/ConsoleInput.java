package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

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

	/** The next line of the input (without its end); IOException at the end of the input. */
	public static String readLine(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		int c = in.read();
		if (c == -1) {
			throw new EOFException();
		}
		while (c != -1 && c != '\n') {
			if (c != '\r') {
				sb.append((char) c);
			}
			c = in.read();
		}
		return sb.toString();
	}

	/** Shows the prompt and reads a yes or no (an answer starting with y); a blank answer gives the default. */
	public static boolean confirm(String prompt, Boolean defaultAnswer, PrintStream out, InputStream in) throws IOException {
		out.println(prompt);
		String answer = readLine(in).trim();
		return answer.isEmpty() ? defaultAnswer.booleanValue() : Character.toLowerCase(answer.charAt(0)) == 'y';
	}
}
