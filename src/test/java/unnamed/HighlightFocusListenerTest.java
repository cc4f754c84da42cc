package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

@org.junit.jupiter.api.extension.ExtendWith(SessionReset.class)
class HighlightFocusListenerTest {

	@Test
	void aFieldRegisteredWithTheSessionIsHighlightedWhileItHasTheFocus() {
		Session2 session = new Session2();
		JTextField field = new JTextField();
		field.setBackground(Color.GREEN);
		session.register(field);
		FocusListener highlight = java.util.Arrays.stream(field.getFocusListeners()).filter(l -> l instanceof HighlightFocusListener).findFirst().get();

		highlight.focusGained(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
		assertEquals(Colors.focusBackground, field.getBackground());
		highlight.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
		assertEquals(Color.GREEN, field.getBackground());
	}
}
