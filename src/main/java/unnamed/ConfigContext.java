package unnamed;

/**
 * The configuration of the image table window, with a process-wide flag that
 * the window takes a snapshot of on start and restores when no registry entry is set.
 */
public class ConfigContext {

	private static boolean enabled;

	private final java.nio.file.Path input;

	/** The configuration of a window that lists the documents of the input (a folder, an image or a list file). */
	public ConfigContext(java.nio.file.Path input) {
		this.input = input;
	}

	public java.nio.file.Path getInput() {
		return input;
	}

	/** True while the flag is set. */
	public static boolean isEnabled() {
		return enabled;
	}

	/** The flag's current value. */
	public static boolean snapshot() {
		return enabled;
	}

	/** Sets the flag to the given value. */
	public static void restore(boolean value) {
		enabled = value;
	}
}
