package unnamed;

import org.apache.logging.log4j.Logger;

public final class AppLog {

	public static final Logger LOGGER = Log.logger;

	private AppLog() {
	}
}
