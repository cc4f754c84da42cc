package unnamed;

import java.nio.file.Path;

/**
 * A project as the program opens it: its folder, name and key, and where its licence lies
 * (folder, expected key, product code, the volume it must run from).
 */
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

	/**
	 * The project in a folder, made first when {@code create}: named and keyed after the folder,
	 * its licence file in the folder itself.
	 * @throws java.io.IOException when the folder can't be made, or is missing and not to be made
	 */
	public static AppInfo fromPath(Path folder, boolean create) throws java.io.IOException {
		if (create) {
			java.nio.file.Files.createDirectories(folder);
		} else if (!java.nio.file.Files.isDirectory(folder)) {
			throw new java.nio.file.NoSuchFileException(folder.toString());
		}
		String name = folder.toAbsolutePath().normalize().getFileName().toString();
		return new AppInfo(folder, name, name, folder, "");
	}

	/** The project opened last, or null before one is. */
	public static AppInfo current() {
		return current;
	}

	/** The program's version from the build's manifest; empty when run from classes. */
	public String getVersion() {
		String version = AppInfo.class.getPackage().getImplementationVersion();
		return version == null ? "" : version;
	}

	/** The project's name, shown as a heading. */
	public String getHeading() {
		return displayName;
	}

	/** The product code of the project's licence. */
	public String getPrimaryInfo() {
		return productCode;
	}

	/** The project's key. */
	public String getSecondaryInfo() {
		return key;
	}

	/** The project's folder as text. */
	public String getLocationText() {
		return String.valueOf(root);
	}

	/** The project's folder. */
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

	/** True when the project is licensed by a licence file of its own. */
	public boolean hasLicenseFile() {
		return licensePath != null;
	}

	/** The folder holding the project's licence file. */
	public Path getLicensePath() {
		return licensePath;
	}

	/** The project key that the licence must name. */
	public String getExpectedKey() {
		return key;
	}

	public String getProductCode() {
		return productCode;
	}

	/** A path on the volume the licence is bound to: the project's folder. */
	public Path getVolumePath() {
		return root.toAbsolutePath();
	}

	/** The licence key of this project, trimmed if asked. */
	public String getLicenseKey(boolean trimmed) {
		return trimmed && key != null ? key.trim() : key;
	}

	/** The title that the project is shown with: its name. */
	public String getTitle() {
		return displayName;
	}

	/** The line under the title: the project's key and product code. */
	public String getDetail() {
		return key + " " + productCode;
	}

	/** The program's vendor from the build's manifest; empty when run from classes. */
	public String getVendor() {
		String vendor = AppInfo.class.getPackage().getImplementationVendor();
		return vendor == null ? "" : vendor;
	}

	/** The build tag of the program. */
	public String getBuild() {
		return BuildInfo.getBuildTag();
	}

	/** The project's folder. */
	public Path getPath() {
		return root;
	}

	/** The owner of the project's folder, or null when it can't be read. */
	public String getOwner() {
		try {
			return java.nio.file.Files.getOwner(root).getName();
		} catch (java.io.IOException | UnsupportedOperationException e) {
			return null;
		}
	}

	/** The language the program shows its texts in. */
	public java.util.Locale getLocale() {
		return Translator.getLocale();
	}

	/** The name of the Swing look and feel in use. */
	public String getTheme() {
		return javax.swing.UIManager.getLookAndFeel().getName();
	}

	/** The screen's scale (1 for none; 1 when there is no screen). */
	public double getScale() {
		return java.awt.GraphicsEnvironment.isHeadless() ? 1 : java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment()
				.getDefaultScreenDevice().getDefaultConfiguration().getDefaultTransform().getScaleX();
	}

	/** The edition the program runs as, or null before one is set up. */
	public ProductType getMode() {
		AppModel model = AppModel.getInstance();
		return model == null ? null : model.getProduct();
	}

	/** The level of the program's log. */
	public org.apache.logging.log4j.Level getLevel() {
		return Log.logger.getLevel();
	}

	/** The project's label: its name, trimmed when asked. */
	@Override
	public String getLabel(boolean trimmed) {
		return trimmed ? displayName.trim() : displayName;
	}

	/** The name of the file in a project's folder that holds its name, key and product code ({@link #persist}). */
	public static final String rootMarker = "project.properties";

	/**
	 * The project of a folder, or (file) of the folder of its project file; named and keyed as its
	 * project file says, else after the folder.
	 */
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

	/** Makes the project's folder and writes its project file. */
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
