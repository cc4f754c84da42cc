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
}
