package unnamed;

final class ReadyNotifier {

	private ReadyNotifier() {
	}

	static void notifyReady(String message) {
		Log.logger.info(message);
	}
}
