package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import javax.swing.JSlider;

import org.junit.jupiter.api.Test;

/** A field's change of the (hidden, blank) value property lands in the preferences through its ValueChangeListener; other properties don't. */
class SettingsModelTest {

	@Test
	void fieldChangeGoesToPreferences() {
		SettingsModel model = new SettingsModel(new Preferences(), "test.width");
		JSlider field = new JSlider();
		field.addPropertyChangeListener(new ValueChangeListener(model));
		field.firePropertyChange("other", 1, 2);
		assertFalse(Preferences.getStore().containsKey("test.width"));
		field.firePropertyChange("", 3, 7);
		assertEquals(7, Preferences.getStore().remove("test.width"));
	}
}
