package unnamed;

import java.net.URL;
import java.nio.file.Paths;

import javax.swing.Icon;

public class ConfigStore {

	public static URL getResource(String name) {
		return ConfigStore.class.getResource("/" + name);
	}

	public static Icon getDialogIcon() {
		return null;
	}

	public static URL getIconLocation() {
		URL url = getResource("icon.png");
		try {
			return url != null ? url : Paths.get("icon.png").toAbsolutePath().toUri().toURL();
		} catch (java.net.MalformedURLException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static Icon getLogo(boolean small) {
		URL url = getResource(small ? "logo-small.png" : "logo.png");
		return url == null ? null : new javax.swing.ImageIcon(url);
	}

	public static void setup(String name) {
		AppPaths.dataDir = Paths.get(System.getProperty("user.home"), name);
	}

	public static String resolvePath(String name) {
		URL url = getResource(name);
		if (url != null && "file".equals(url.getProtocol())) {
			try {
				return Paths.get(url.toURI()).toString();
			} catch (java.net.URISyntaxException e) {
				throw new IllegalArgumentException(e);
			}
		}
		return name;
	}
}
