package unnamed;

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

	public static void log(String message) {
		handle(message);
	}

	public static String get() {
		return entry;
	}

	public static void set(String name) {
		entry = name;
	}

	public static void handle(String message) {
		Log.logger.debug(message);
	}

	public static void record(String message) {
		Log.logger.debug(message);
	}

	private static final Registry2 registry = new Registry2();

	public static Registry2 lookup() {
		return registry;
	}

	public static void check(String name) {
		set(name);
	}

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

	public static void setStatus(String text) {
		status = text;
		handle(text);
	}

	public static String getStatus() {
		return status;
	}
	public static Registry2 getDefault() {
		return session;
	}
}
