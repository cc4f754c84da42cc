package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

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
