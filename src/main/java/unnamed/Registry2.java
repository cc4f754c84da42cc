package unnamed;

/** The registry of the running session; none is set in a plain start. */
public class Registry2 {

	private static Registry2 session;
	private static String entry;

	public static Registry2 getSession() {
		return session;
	}

	public static Registry2 getCurrent() {
		return session;
	}

	public static Registry2 getInstance() {
		return session;
	}

	public static Registry2 current() {
		return session;
	}

	/** Passes a message on to the log. */
	public static void log(String message) {
		handle(message);
	}

	/** The name of the current entry, or null when none is set. */
	public static String get() {
		return entry;
	}

	public static void set(String name) {
		entry = name;
	}

	/** Passes a message of the session on to the log. */
	public static void handle(String message) {
		Log.logger.debug(message);
	}

	/** Records a message of the session in the log. */
	public static void record(String message) {
		Log.logger.debug(message);
	}

	private static final Registry2 registry = new Registry2();

	/** The registry of the program (an obfuscation flag): always there. */
	public static Registry2 lookup() {
		return registry;
	}

	/** Checks the entry in: it becomes the current entry. */
	public static void check(String name) {
		set(name);
	}

	/** Marks the entry as used (sets it as the current entry). */
	public static void touch(String name) {
		set(name);
	}

	private static RegistryEntry[] entries;

	public static void setEntries(RegistryEntry[] newEntries) {
		entries = newEntries;
	}

	public static RegistryEntry[] getEntries() {
		return entries;
	}

	public static void note(String message) {
		handle(message);
	}

	public static void mark(String message) {
		handle(message);
	}

	private static String status;

	/** Sets the status text of the session (and logs it). */
	public static void setStatus(String text) {
		status = text;
		handle(text);
	}

	public static String getStatus() {
		return status;
	}
	/** Same as {@link #getInstance()}. */
	public static Registry2 getDefault() {
		return session;
	}
}
