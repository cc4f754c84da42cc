package unnamed;

import java.nio.file.Path;

public class AppModel {

	private static AppModel instance;

	private String applicationName;
	private Path installDirectory;
	private final Path licenseDirectory;
	private final String startupKey;
	private final boolean licenseDialogRequested;
	private final ProductType product;
	private final ObfuscationKeys license;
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

	public static AppModel create() {
		return new AppModel("", ProductType.MYSURVEYAPPLICATION, null, null, "", false);
	}

	public static AppModel getInstance() {
		return instance != null ? instance : create();
	}

	public void register(Class<?> mainClass) {
		applicationName = mainClass.getSimpleName();
		try {
			installDirectory = Path.of(mainClass.getProtectionDomain().getCodeSource().getLocation().toURI());
		} catch (java.net.URISyntaxException | RuntimeException e) {
			installDirectory = Path.of("").toAbsolutePath();
		}
	}

	public LicenseDetails getEnvironment() {
		return new LicenseDetails(product);
	}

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

	public boolean isLicenseDialogRequested() {
		return licenseDialogRequested;
	}

	public ObfuscationKeys getLicense() {
		return license;
	}

	public ObfuscationKeys getKeys() {
		return license;
	}

	public ObfuscationKeys getSettings() {
		return license;
	}

	public String getAppCode() {
		return applicationName;
	}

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

	public Path getDefaultPath(Config config) {
		return Path.of(System.getProperty("user.home"));
	}

	public Path getPath(Config config, boolean create) {
		if (create)
			installDirectory.toFile().mkdirs();
		return installDirectory;
	}

	private Path settingsFile(Config config) {
		return getPath(config, false).resolve(applicationName + ".properties");
	}

	public static UnitSystem getUnitSystem() {
		return UnitSystem.valueOf(getInstance().get("units", UnitSystem.METRIC));
	}

	private String get(String key, Object fallback) {
		return values.getProperty(key, String.valueOf(fallback));
	}

	private boolean isLocked(String key) {
		return Boolean.parseBoolean(values.getProperty(key + ".locked"));
	}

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

	public Path getPath(Config config) {
		return Path.of(get("path", licenseDirectory != null ? licenseDirectory : getPath(config, false)));
	}

	public void setPath(String path) {
		values.setProperty("path", path);
	}

	public boolean isPathLocked() {
		return isLocked("path");
	}

	public Path getImportPath() {
		return Path.of(get("import", getDefaultPath(null)));
	}

	public String getFilterText() {
		return get("filter", "");
	}

	public String getSelectorPath() {
		return get("selector", getDefaultPath(null));
	}

	public Path getCacheDirectory() {
		return Path.of(get("cache", System.getProperty("java.io.tmpdir")));
	}

	public void setCacheDirectory(String directory) {
		values.setProperty("cache", directory);
	}

	public boolean isCacheDirectoryLocked() {
		return isLocked("cache");
	}

	public Path getLogDirectory() {
		return Path.of(get("log", installDirectory));
	}

	public void setLogDirectory(String directory) {
		values.setProperty("log", directory);
	}

	public boolean isLogDirectoryLocked() {
		return isLocked("log");
	}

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

	public Long getSize(Config config, boolean recursive) {
		try (java.util.stream.Stream<Path> files = java.nio.file.Files.walk(Path.of(getDirectory(config)), recursive ? Integer.MAX_VALUE : 1)) {
			return files.map(Path::toFile).filter(java.io.File::isFile).mapToLong(java.io.File::length).sum();
		} catch (java.io.IOException | java.io.UncheckedIOException e) {
			return 0L;
		}
	}

	public void store() {
		values.forEach((key, value) -> Preferences.getStore().put((String) key, value));
	}

	public void writeTo(Config config) {
		try (java.io.Writer out = java.nio.file.Files.newBufferedWriter(settingsFile(config))) {
			values.store(out, applicationName);
		} catch (java.io.IOException e) {
			Log.logger.error(Log.stackTrace(e));
		}
	}

	public static String getLanguage() {
		return String.valueOf(Preferences.getStore().getOrDefault("language", Messages.getLocale().getLanguage()));
	}

	public static void setLanguage(String language) {
		Preferences.getStore().put("language", language);
	}

	public static void storeToolbarMode(int mode) {
		Preferences.getStore().put("toolbar.mode", mode);
	}

	public String getMode() {
		return get("view.mode", "");
	}

	public void setMode(String mode) {
		values.setProperty("view.mode", mode);
	}

	public static String normalizeName(String name) {
		return ActivationContext.namer.encode(name.trim(), true);
	}

	public boolean getState(AppInfo project) {
		return project != null && java.nio.file.Files.isDirectory(project.getRoot());
	}

	public Path getSource(AppInfo project) {
		return project == null ? null : project.getLicensePath();
	}

	public String getRecentPath() {
		return get("recent", "");
	}

	public void remember(String value) {
		values.setProperty("recent", value);
	}

	public boolean isActive(AppInfo project) {
		return project == null || !getState(project);
	}

	public boolean isWizardMode() {
		return Boolean.parseBoolean(get("wizard", false));
	}

	public void setProjectName(String name) {
		values.setProperty("project", name);
	}

	public Path resolvePath(AppInfo project, boolean create, String folder) {
		Path path = project == null ? Path.of(folder) : project.getRoot().resolve(folder);
		if (create)
			path.toFile().mkdirs();
		return path;
	}
}
