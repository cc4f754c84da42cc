package unnamed;

import java.awt.Component;

class SettingsModel {

	final Preferences preferences;
	final String value;

	SettingsModel(Preferences preferences, String value) {
		this.preferences = preferences;
		this.value = value;
	}

	void bind(Component field) {
		field.addPropertyChangeListener(new ValueChangeListener(this));
	}
}
