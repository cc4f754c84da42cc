package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** FilterPanel: typed input goes to the listeners as a filter, Escape clears it; focus highlights the field. */
class FilterPanelTest {

	@Test
	void typedFilterIsSentAndEscapeClearsIt() {
		FilterPanel panel = new FilterPanel(new Session2(), new String[0]);
		List<String> events = new ArrayList<>();
		panel.addListener(new ItemChangeListener() {
			public void itemAdded(ItemChangeEvent e) { events.add("added " + e.getItem().values()); }
			public void itemRemoved(ItemChangeEvent e) { events.add("removed"); }
		});
		PlaceholderHighlightFocusListener focus = (PlaceholderHighlightFocusListener) java.util.Arrays.stream(panel.inputField.getFocusListeners()).filter(PlaceholderHighlightFocusListener.class::isInstance).findFirst().get();
		focus.focusGained(new FocusEvent(panel.inputField, FocusEvent.FOCUS_GAINED));
		assertEquals(Colors.focusBackground, panel.inputField.getBackground());
		panel.inputField.setText("abc");
		panel.commitInput();
		panel.escapeAction.actionPerformed(null);
		assertEquals(List.of("added [null]", "removed"), events);
		assertEquals(panel.placeholder, panel.inputField.getText());
	}
}
