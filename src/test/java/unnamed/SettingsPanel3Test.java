package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JSpinner;

import org.junit.jupiter.api.Test;

/** SettingsPanel3: Apply writes the spinners back to the layout settings (walk weight in thousandths). */
class SettingsPanel3Test {

	@Test
	void applyWritesTheLayoutSettings() {
		SettingsPanel3 panel = new SettingsPanel3();
		List<JSpinner> spinners = Dialogs.find(panel, JSpinner.class);
		spinners.get(0).setValue(7);
		spinners.get(2).setValue(0.25);
		spinners.get(4).setValue(2.0);
		List<JButton> buttons = Dialogs.find(panel, JButton.class);
		buttons.get(buttons.size() - 1).doClick(); // Apply (the others are spinner arrows)
		assertEquals(7, LayoutSettings.edgeWeight);
		assertEquals(0.25f, LayoutSettings.force);
		assertEquals(0.002f, LayoutSettings.walkWeight, 1e-6);
	}

	@Test
	void applyWritesTheStepLength() {
		SettingsPanel3 panel = new SettingsPanel3();
		Dialogs.find(panel, JSpinner.class).get(3).setValue(20);
		List<JButton> buttons = Dialogs.find(panel, JButton.class);
		buttons.get(buttons.size() - 1).doClick();
		assertEquals(20, LayoutSettings.stepLength);
	}
}
