package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import options.TargetLevel;

class OptionsPanelTest {

	/**
	 * The panel shows the level's options, reports each edit, and saves them back. (The mode
	 * combo's entries are hidden texts, all "", so it always reads back as the first mode.)
	 */
	@Test
	void editsTargetLevel() {
		TargetLevel level = new TargetLevel();
		level.setMode(5, true, true);
		level.setOptionTwo(true);
		int[] changes = { 0 };
		OptionsPanel panel = new OptionsPanel(level, "", () -> changes[0]++);
		OptionsPanel same = new OptionsPanel(level, "", null);
		assertTrue(panel.optionTwo.isSelected() && panel.sameAs(same));
		changes[0] = 0;

		panel.optionFour.doClick();
		assertEquals(1, changes[0]);
		assertFalse(panel.sameAs(same));
		panel.saveSettings();
		assertTrue(level.isOptionFour() && level.isOptionTwo());
	}
}
