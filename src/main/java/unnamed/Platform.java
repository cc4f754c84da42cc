package unnamed;

import java.io.Console;

/** Facts about the machine that the program runs on. */
public final class Platform {

	private Platform() {
	}

	/** True where the output is no terminal, so that a line can't be written over. */
	public static boolean isPlainConsole() {
		Console console = System.console();
		return console == null || !console.isTerminal();
	}
}
