package unnamed;

/** Keys of the program's settings. */
public enum ConfigKey {
	PROJECT_PATH;

	/** The key as stored: lower case, words split by dots. */
	public String getKey() {
		return name().toLowerCase().replace('_', '.');
	}
}
