package unnamed;

/** A registry of entries (only the static member that the message cards call is written here). */
public interface Registry {

	/** Passes a message on to the log. */
	static void log(String message) {
		Log.logger.debug(message);
	}
}
