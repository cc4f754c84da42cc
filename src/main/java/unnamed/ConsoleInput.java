package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

public final class ConsoleInput {

	private ConsoleInput() {
	}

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

	public static boolean confirm(String prompt, Boolean defaultAnswer, PrintStream out, InputStream in) throws IOException {
		out.println(prompt);
		String answer = readLine(in).trim();
		return answer.isEmpty() ? defaultAnswer.booleanValue() : Character.toLowerCase(answer.charAt(0)) == 'y';
	}

	public static int run(java.io.Writer out, java.io.File dir, String... command) {
		try {
			Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
			try (java.io.Reader reader = new java.io.InputStreamReader(process.getInputStream(), java.nio.charset.Charset.defaultCharset())) {
				reader.transferTo(out);
			}
			return process.waitFor();
		} catch (IOException | InterruptedException e) {
			try {
				out.write(e.toString());
			} catch (IOException ignored) {
				// the writer holds nothing more
			}
			return -1;
		}
	}
}
