package unnamed;

import java.nio.file.Path;

/**
 * The running program's model: its name, install and licence folders, the start-up key
 * given to it and its licence ({@link ObfuscationKeys}).
 */
public class AppModel {

	private static AppModel instance;

	private String applicationName;
	private Path installDirectory;
	private final Path licenseDirectory;
	private final String startupKey;
	private final boolean licenseDialogRequested;
	private final ProductType product;
	private final ObfuscationKeys license;
	/** The user's settings, kept in the program's folder ({@link #writeTo}); a key with ".locked" true is fixed. */
	private final java.util.Properties values = new java.util.Properties();

	public AppModel(String applicationName, ProductType product, Path installDirectory, Path licenseDirectory,
			String startupKey, boolean licenseDialogRequested) {
		this.applicationName = applicationName;
		this.product = product;
		this.installDirectory = installDirectory;
		this.licenseDirectory = licenseDirectory;
		this.startupKey = startupKey;
		this.licenseDialogRequested = licenseDialogRequested;
		this.license = new ObfuscationKeys(this, product);
		instance = this;
		if (installDirectory != null && settingsFile(null).toFile().isFile()) {
			Path file = settingsFile(null);
			try (java.io.Reader in = java.nio.file.Files.newBufferedReader(file)) {
				values.load(in);
			} catch (java.io.IOException e) {
				Log.logger.error(Log.stackTrace(e));
			}
		}
	}

	/** A model for a program that is not yet set up: {@link #register} sets it up for its main class. */
	public static AppModel create() {
		return new AppModel("", ProductType.MYSURVEYAPPLICATION, null, null, "", false);
	}

	/** The model of the running program; a program that has made none gets one from {@link #create}. */
	public static AppModel getInstance() {
		return instance != null ? instance : create();
	}

	/** Sets the model up for the program's main class: named after it, installed where its classes are. */
	public void register(Class<?> mainClass) {
		applicationName = mainClass.getSimpleName();
		try {
			installDirectory = Path.of(mainClass.getProtectionDomain().getCodeSource().getLocation().toURI());
		} catch (java.net.URISyntaxException | RuntimeException e) {
			installDirectory = Path.of("").toAbsolutePath();
		}
	}

	/** What the program runs as: its product. */
	public LicenseDetails getEnvironment() {
		return new LicenseDetails(product);
	}

	/** The program's description: its name and the product it is. */
	public String getDescription() {
		return applicationName + " (" + product.getName() + ")";
	}

	public ProductType getProduct() {
		return product;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public Path getInstallDirectory() {
		return installDirectory;
	}

	public Path getLicenseDirectory() {
		return licenseDirectory;
	}

	public String getStartupKey() {
		return startupKey;
	}

	/** True when the start asked for the licence dialog. */
	public boolean isLicenseDialogRequested() {
		return licenseDialogRequested;
	}

	/** The program's licence. */
	public ObfuscationKeys getLicense() {
		return license;
	}

	/** The program's licence (its keys). */
	public ObfuscationKeys getKeys() {
		return license;
	}

	/** The licence settings; valid only under a valid licence. */
	public ObfuscationKeys getSettings() {
		return license;
	}

	/** Code of this application sent with licence requests. */
	public String getAppCode() {
		return applicationName;
	}

	/** The version from the build's manifest; empty when run from classes. */
	public String getVersionCode() {
		String version = AppModel.class.getPackage().getImplementationVersion();
		return version == null ? "" : version;
	}

	public String getEditionCode() {
		return license.getEdfType().getCode();
	}

	public String getProductId() {
		return product.name();
	}

	/** The folder where file choosers start for the configuration: the user's home folder. */
	public Path getDefaultPath(Config config) {
		return Path.of(System.getProperty("user.home"));
	}

	/** The program's own folder (its install folder), made first when {@code create}. */
	public Path getPath(Config config, boolean create) {
		if (create)
			installDirectory.toFile().mkdirs();
		return installDirectory;
	}

	private Path settingsFile(Config config) {
		return getPath(config, false).resolve(applicationName + ".properties");
	}

	/** The system of units of the program's settings ("units"); metric unless one was set. */
	public static UnitSystem getUnitSystem() {
		return UnitSystem.valueOf(getInstance().get("units", UnitSystem.METRIC));
	}

	private String get(String key, Object fallback) {
		return values.getProperty(key, String.valueOf(fallback));
	}

	private boolean isLocked(String key) {
		return Boolean.parseBoolean(values.getProperty(key + ".locked"));
	}

	/** The work folder; the data folder of the configuration unless one was set. */
	public String getDirectory(Config config) {
		return get("directory", ActivationContext.getInstance().getDataDirectory(config));
	}

	public void setDirectory(String directory) {
		values.setProperty("directory", directory);
	}

	public boolean isDirectoryEnabled() {
		return Boolean.parseBoolean(get("directory.enabled", false));
	}

	public void setDirectoryEnabled(String enabled) {
		values.setProperty("directory.enabled", enabled);
	}

	/** The licence (auth) folder; the program's licence folder, else its own, unless one was set. */
	public Path getPath(Config config) {
		return Path.of(get("path", licenseDirectory != null ? licenseDirectory : getPath(config, false)));
	}

	public void setPath(String path) {
		values.setProperty("path", path);
	}

	public boolean isPathLocked() {
		return isLocked("path");
	}

	/** The file of the project's import list; the user's home folder unless one was set. */
	public Path getImportPath() {
		return Path.of(get("import", getDefaultPath(null)));
	}

	/** The filter text that the project's import list is filtered by; none unless one was set. */
	public String getFilterText() {
		return get("filter", "");
	}

	/** The path that the project chooser starts at: the default path unless one was set. */
	public String getSelectorPath() {
		return get("selector", getDefaultPath(null));
	}

	/** The cache folder; the system's temporary folder unless one was set. */
	public Path getCacheDirectory() {
		return Path.of(get("cache", System.getProperty("java.io.tmpdir")));
	}

	public void setCacheDirectory(String directory) {
		values.setProperty("cache", directory);
	}

	public boolean isCacheDirectoryLocked() {
		return isLocked("cache");
	}

	/** The log folder; the program's own folder unless one was set. */
	public Path getLogDirectory() {
		return Path.of(get("log", installDirectory));
	}

	public void setLogDirectory(String directory) {
		values.setProperty("log", directory);
	}

	public boolean isLogDirectoryLocked() {
		return isLocked("log");
	}

	/** The clean-up value; blank unless one was set. */
	public String getCleanValue() {
		return get("clean", "");
	}

	public void setCleanValue(String value) {
		values.setProperty("clean", value);
	}

	public boolean isCleanValueLocked() {
		return isLocked("clean");
	}

	public boolean isCleanEnabled() {
		return Boolean.parseBoolean(get("clean.enabled", false));
	}

	public void setCleanEnabled(String enabled) {
		values.setProperty("clean.enabled", enabled);
	}

	/** The home value: the user's home folder unless one was set. */
	public String getHomeValue() {
		return get("home", FileOps.defaultDirectory);
	}

	public void setTheme(String theme) {
		values.setProperty("theme", theme);
	}

	public boolean isPreviewEnabled() {
		return Boolean.parseBoolean(get("preview", false));
	}

	public void setPreviewEnabled(boolean enabled) {
		values.setProperty("preview", String.valueOf(enabled));
	}

	/** The bytes in the files of the work folder (and of its subfolders when {@code recursive}). */
	public Long getSize(Config config, boolean recursive) {
		try (java.util.stream.Stream<Path> files = java.nio.file.Files.walk(Path.of(getDirectory(config)), recursive ? Integer.MAX_VALUE : 1)) {
			return files.map(Path::toFile).filter(java.io.File::isFile).mapToLong(java.io.File::length).sum();
		} catch (java.io.IOException | java.io.UncheckedIOException e) {
			return 0L;
		}
	}

	/** Puts the settings into the shared preference store of the running program. */
	public void store() {
		values.forEach((key, value) -> Preferences.getStore().put((String) key, value));
	}

	/** Writes the settings to the program's folder for the configuration, read again at the next start. */
	public void writeTo(Config config) {
		try (java.io.Writer out = java.nio.file.Files.newBufferedWriter(settingsFile(config))) {
			values.store(out, applicationName);
		} catch (java.io.IOException e) {
			Log.logger.error(Log.stackTrace(e));
		}
	}

	/** The language of the user interface: the one chosen, else the current locale's. */
	public static String getLanguage() {
		return String.valueOf(Preferences.getStore().getOrDefault("language", Messages.getLocale().getLanguage()));
	}

	public static void setLanguage(String language) {
		Preferences.getStore().put("language", language);
	}

	/** Keeps the size of the tool bar buttons (16, 32 or 48). */
	public static void storeToolbarMode(int mode) {
		Preferences.getStore().put("toolbar.mode", mode);
	}

	/** @return the view mode of the file chooser's rows (small, medium, large), "" when none was set */
	public String getMode() {
		return get("view.mode", "");
	}

	public void setMode(String mode) {
		values.setProperty("view.mode", mode);
	}

	/** @return the name as a file name: trimmed, lower case, each character that a file name can't hold made '_' */
	public static String normalizeName(String name) {
		return ActivationContext.namer.encode(name.trim(), true);
	}

	/** @return whether the project's folder is there */
	public boolean getState(AppInfo project) {
		return project != null && java.nio.file.Files.isDirectory(project.getRoot());
	}

	/** @return where the project's licence lies, or null without a project */
	public Path getSource(AppInfo project) {
		return project == null ? null : project.getLicensePath();
	}

	/** @return the value remembered last ({@link #remember}), "" when none */
	public String getRecentPath() {
		return get("recent", "");
	}

	/** Remembers the value chosen last (a folder, or the key of the project path). */
	public void remember(String value) {
		values.setProperty("recent", value);
	}

	/** @return whether the project is still to be made: none, or its folder is not there */
	public boolean isActive(AppInfo project) {
		return project == null || !getState(project);
	}

	/** @return whether the program starts as a wizard, showing only the choice it is at ("wizard" set true) */
	public boolean isWizardMode() {
		return Boolean.parseBoolean(get("wizard", false));
	}

	public void setProjectName(String name) {
		values.setProperty("project", name);
	}

	/** @return the folder under the project's root (the folder itself when absolute, or without a project), made first when {@code create} */
	public Path resolvePath(AppInfo project, boolean create, String folder) {
		Path path = project == null ? Path.of(folder) : project.getRoot().resolve(folder);
		if (create)
			path.toFile().mkdirs();
		return path;
	}
}
