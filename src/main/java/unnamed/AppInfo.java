package unnamed;

import java.nio.file.Path;

public class AppInfo implements Config {

	private final Path root;
	private final String displayName;
	private final String key;
	private final Path licensePath;
	private final String productCode;

	private static AppInfo current;

	public AppInfo(Path root, String displayName, String key, Path licensePath, String productCode) {
		this.root = root;
		this.displayName = displayName;
		this.key = key;
		this.licensePath = licensePath;
		this.productCode = productCode;
		current = this;
	}

	public static AppInfo fromPath(Path folder, boolean create) throws java.io.IOException {
		if (create) {
			java.nio.file.Files.createDirectories(folder);
		} else if (!java.nio.file.Files.isDirectory(folder)) {
			throw new java.nio.file.NoSuchFileException(folder.toString());
		}
		String name = folder.toAbsolutePath().normalize().getFileName().toString();
		return new AppInfo(folder, name, name, folder, "");
	}

	public static AppInfo current() {
		return current;
	}

	public String getVersion() {
		String version = AppInfo.class.getPackage().getImplementationVersion();
		return version == null ? "" : version;
	}

	public String getHeading() {
		return displayName;
	}

	public String getPrimaryInfo() {
		return productCode;
	}

	public String getSecondaryInfo() {
		return key;
	}

	public String getLocationText() {
		return String.valueOf(root);
	}

	public Path getLocation() {
		return root;
	}

	public Path getRoot() {
		return root;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getKey() {
		return key;
	}

	public boolean hasLicenseFile() {
		return licensePath != null;
	}

	public Path getLicensePath() {
		return licensePath;
	}

	public String getExpectedKey() {
		return key;
	}

	public String getProductCode() {
		return productCode;
	}

	public Path getVolumePath() {
		return root.toAbsolutePath();
	}

	public String getLicenseKey(boolean trimmed) {
		return trimmed && key != null ? key.trim() : key;
	}

	public String getTitle() {
		return displayName;
	}

	public String getDetail() {
		return key + " " + productCode;
	}

	public String getVendor() {
		String vendor = AppInfo.class.getPackage().getImplementationVendor();
		return vendor == null ? "" : vendor;
	}

	public String getBuild() {
		return BuildInfo.getBuildTag();
	}

	public Path getPath() {
		return root;
	}

	public String getOwner() {
		try {
			return java.nio.file.Files.getOwner(root).getName();
		} catch (java.io.IOException | UnsupportedOperationException e) {
			return null;
		}
	}

	public java.util.Locale getLocale() {
		return Translator.getLocale();
	}

	public String getTheme() {
		return javax.swing.UIManager.getLookAndFeel().getName();
	}

	public double getScale() {
		return java.awt.GraphicsEnvironment.isHeadless() ? 1 : java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment()
				.getDefaultScreenDevice().getDefaultConfiguration().getDefaultTransform().getScaleX();
	}

	public ProductType getMode() {
		AppModel model = AppModel.getInstance();
		return model == null ? null : model.getProduct();
	}

	public org.apache.logging.log4j.Level getLevel() {
		return Log.logger.getLevel();
	}

	@Override
	public String getLabel(boolean trimmed) {
		return trimmed ? displayName.trim() : displayName;
	}

	public static final String rootMarker = "project.properties";

	public static AppInfo loadFrom(Path path, boolean file) {
		Path folder = file ? path.toAbsolutePath().getParent() : path;
		java.util.Properties values = new java.util.Properties();
		try (java.io.Reader in = java.nio.file.Files.newBufferedReader(folder.resolve(rootMarker))) {
			values.load(in);
		} catch (java.io.IOException e) {
			Log.logger.debug(e.toString());
		}
		Path name = folder.toAbsolutePath().normalize().getFileName();
		String folderName = name == null ? "" : name.toString();
		return new AppInfo(folder, values.getProperty("name", folderName), values.getProperty("key", folderName), folder,
				values.getProperty("product", ""));
	}

	public void persist() {
		java.util.Properties values = new java.util.Properties();
		values.setProperty("name", displayName);
		values.setProperty("key", key);
		values.setProperty("product", productCode);
		try {
			java.nio.file.Files.createDirectories(root);
			try (java.io.Writer out = java.nio.file.Files.newBufferedWriter(root.resolve(rootMarker))) {
				values.store(out, null);
			}
		} catch (java.io.IOException e) {
			Log.logger.error(Log.stackTrace(e));
		}
	}
}
