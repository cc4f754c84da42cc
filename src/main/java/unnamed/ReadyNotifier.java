package unnamed;

/**
 * Tells the log that a catalog reader is ready.
 */
final class ReadyNotifier {

	private ReadyNotifier() {
	}

	static void notifyReady(String message) {
		Log.logger.info(message);
	}
}
