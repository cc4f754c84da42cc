/*
 * Forwards property changes into a settings model. When an event's name matches the stored
 * property name, its new value is cast to Integer. That value is then applied to data.value
 * through data.preferences. Events with any other name are ignored.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ValueChangeListener implements PropertyChangeListener {

	private static final String propertyName;

	// Decodes the embedded property name (XOR-masked).
	static {
		char[] chars = "".toCharArray();
		int i = 0;
		// Each character is XORed with 48 combined with a mask that cycles every seven positions.
		if (chars.length > 0) do {
			int mask;
			switch (i % 7) {
			case 0:
				mask = 23;
				break;
			case 1:
				mask = 1;
				break;
			case 2:
				mask = 89;
				break;
			case 3:
				mask = 35;
				break;
			case 4:
				mask = 24;
				break;
			case 5:
				mask = 72;
				break;
			default:
				mask = 26;
				break;
			}
			chars[i] = (char) (chars[i] ^ (48 ^ mask));
			i++;
		} while (i < chars.length);
		propertyName = new String(chars).intern();
	}

	final SettingsModel data;

	ValueChangeListener(SettingsModel data) {
		this.data = data;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals(propertyName)) {
			this.data.preferences.apply(this.data.value, (Integer) evt.getNewValue());
		}
	}

}
