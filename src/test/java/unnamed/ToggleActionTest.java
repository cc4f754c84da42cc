package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

class ToggleActionTest {

	@Test
	void eachClickFlipsOnlyItsOwnSwitch() {
		Preferences preferences = new Preferences();
		JButton state = new JButton(new StateToggleAction(preferences, "state"));
		JButton flag = new JButton(new FlagToggleAction(preferences, "flag"));
		state.doClick();
		assertTrue(preferences.isState());
		assertFalse(preferences.isFlag());
		flag.doClick();
		state.doClick();
		assertFalse(preferences.isState());
		assertTrue(preferences.isFlag());
	}
}
