package unnamed;

import java.awt.Component;

/**
 * One integer setting of the preferences: the preferences, the key of its value, and the
 * fields bound to it, whose value changes go into the preferences under that key.
 */
class SettingsModel {

	final Preferences preferences;
	/** The key of the setting's value in the preferences. */
	final String value;

	SettingsModel(Preferences preferences, String value) {
		this.preferences = preferences;
		this.value = value;
	}

	/** Puts the field's changes of its value property into the preferences. */
	void bind(Component field) {
		field.addPropertyChangeListener(new ValueChangeListener(this));
	}
}
