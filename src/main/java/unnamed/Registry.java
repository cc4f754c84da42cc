package unnamed;

/** A registry of entries by name and shown name, kept in a file per configuration. */
public interface Registry {

	String getName();

	void setName(String name);

	String getDisplayName();

	void setDisplayName(String displayName);

	/** @return the name of the registry's file for the configuration */
	String fileNameFor(Config config);

	/** The registry the program runs with, once one is set (an obfuscation check: none in a plain start). */
	java.util.concurrent.atomic.AtomicReference<Registry> CURRENT = new java.util.concurrent.atomic.AtomicReference<>();

	static Registry current() {
		return CURRENT.get();
	}

	/** Passes a message on to the log. */
	static void log(String message) {
		Log.logger.debug(message);
	}
}
