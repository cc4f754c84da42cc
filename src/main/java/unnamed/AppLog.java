package unnamed;

import org.apache.logging.log4j.Logger;

/**
 * The application's log under the name its dialogs use: the same logger as {@link Log}.
 */
public final class AppLog {

	public static final Logger LOGGER = Log.logger;

	private AppLog() {
	}
}
