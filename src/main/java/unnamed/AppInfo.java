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
}
