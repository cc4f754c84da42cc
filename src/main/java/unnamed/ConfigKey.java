package unnamed;

public enum ConfigKey {
	PROJECT_PATH;

	public String getKey() {
		return name().toLowerCase().replace('_', '.');
	}
}
