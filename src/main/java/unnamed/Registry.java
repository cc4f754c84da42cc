package unnamed;

/** A registry of entries by name and shown name, kept in a file per configuration. */
public interface Registry {

	String getName();

	void setName(String name);

	String getDisplayName();

	void setDisplayName(String displayName);

	/** @return the name of the registry's file for the configuration */
	String fileNameFor(Config config);

	/** Passes a message on to the log. */
	static void log(String message) {
		Log.logger.debug(message);
	}
}
