package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

/** SessionManager: the look-and-feel class names are hidden, so applying a theme fails and changes nothing. */
class SessionManagerTest {

	@Test
	void aThemeWhoseClassNameIsHiddenIsNotApplied() {
		String theme = SessionManager.getTheme();
		String lookAndFeel = UIManager.getLookAndFeel().getName();
		assertFalse(SessionManager.applyThemeAt(Theme.NIMBUS.getIndex()));
		SessionManager.setThemeByName(Theme.AERO.getLabel());
		assertEquals(theme, SessionManager.getTheme());
		assertEquals(lookAndFeel, UIManager.getLookAndFeel().getName());
	}
}
