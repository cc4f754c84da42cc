package unnamed;

import java.net.URL;

/**
 * The application's stored configuration and resources.
 */
public class ConfigStore {

	/** @return the resource of the application under {@code name}, or null */
	public static URL getResource(String name) {
		return ConfigStore.class.getResource("/" + name);
	}
}
