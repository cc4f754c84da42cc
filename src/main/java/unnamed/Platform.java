package unnamed;

import java.io.Console;

public final class Platform {

	private Platform() {
	}

	public static boolean isPlainConsole() {
		Console console = System.console();
		return console == null || !console.isTerminal();
	}
}
