package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** RadioGroupPanel: without a licence the scene is read-only, so the palette holds the modes that stay allowed. */
class RadioGroupPanelTest {

	@Test
	void aReadOnlyPaletteBuildsItsModesAndAClickSetsTheCreateMode() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			Session3 session = new Session3();
			List<Object> events = new ArrayList<>();
			session.register((DataListener) event -> events.add(event.getSource()));
			RadioGroupPanel panel = new RadioGroupPanel(new ComponentFrame(new AppContext2(), null), 0);
			assertTrue(panel.isReadOnly());
			List<JRadioButton> buttons = Dialogs.find(panel, JRadioButton.class);
			assertEquals(4, buttons.size());
			assertTrue(buttons.get(0).isSelected());
			assertFalse(session.hasDefault());
			buttons.get(1).doClick();
			assertTrue(session.hasDefault());
			assertTrue(events.contains(EventType2.SET_ITEM_CREATE_MODE_CLASS));
		});
	}

	@Test
	void aRefusedModeLeavesTheDefaultModeSelected() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			Session3 session = new Session3();
			RadioGroupPanel panel = new RadioGroupPanel(new ComponentFrame(new AppContext2(), null), 0);
			List<JRadioButton> buttons = Dialogs.find(panel, JRadioButton.class);
			ClickEvent selected = new ClickEvent();
			selected.setProperty("id", 3201); // the same id as the second button's command, which canSelect refuses
			session.select(selected);
			buttons.get(1).doClick();
			assertFalse(session.hasDefault());
			assertTrue(buttons.get(0).isSelected());
		});
	}
}
