package unnamed;

public enum SettingsTab {
	GENERAL, SHARING, BINDINGS, INTERFACE, SYSTEM;

	private String key() {
		return name().toLowerCase(java.util.Locale.ROOT);
	}

	public String label() {
		return Messages.get(key());
	}

	public javax.swing.Icon tooltip() {
		return IconLoader.getIcon("", iconName(), 24);
	}

	public String iconName() {
		return key();
	}

	public static SettingsTab fromIndex(int index) {
		return index >= 0 && index < values().length ? values()[index] : null;
	}
}
