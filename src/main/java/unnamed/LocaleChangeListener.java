package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Told when the locale of the formats changes ({@link Formats#setLocale}): the settings dialog
 * loads its values and texts again.
 */
public class LocaleChangeListener implements PropertyChangeListener {
	private final SettingsDialog dialog;

	public LocaleChangeListener(SettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		dialog.loadValues();
	}
}
