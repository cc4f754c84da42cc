package unnamed;

public interface Registry {

	String getName();

	void setName(String name);

	String getDisplayName();

	void setDisplayName(String displayName);

	String fileNameFor(Config config);

	java.util.concurrent.atomic.AtomicReference<Registry> CURRENT = new java.util.concurrent.atomic.AtomicReference<>();

	static Registry current() {
		return CURRENT.get();
	}

	static void log(String message) {
		Log.logger.debug(message);
	}
}
