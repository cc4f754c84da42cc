package unnamed;

/**
 * The tabs of the settings dialog, in their order: each names its label and icon by
 * its key.
 */
public enum SettingsTab {
	GENERAL, SHARING, BINDINGS, INTERFACE, SYSTEM;

	private String key() {
		return name().toLowerCase(java.util.Locale.ROOT);
	}

	public String label() {
		return Messages.get(key());
	}

	/** The icon that the tab is added with (its place in the tab's header, before it is selected). */
	public javax.swing.Icon tooltip() {
		return IconLoader.getIcon("", iconName(), 24);
	}

	/** The name of the tab's icon file. */
	public String iconName() {
		return key();
	}

	/** The tab at the index, or null. */
	public static SettingsTab fromIndex(int index) {
		return index >= 0 && index < values().length ? values()[index] : null;
	}
}
