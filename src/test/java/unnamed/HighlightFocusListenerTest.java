package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class HighlightFocusListenerTest {

	/** A field registered with the session is highlighted while focused, typed keys go to it, and it gets its colour back. */
	@Test
	void highlightsFocusedField() {
		Session2 session = new Session2();
		JTextField field = new JTextField();
		field.setBackground(Color.WHITE);
		session.register(field);
		for (FocusListener l : field.getFocusListeners())
			l.focusGained(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
		assertEquals(Colors.focusBackground, field.getBackground());
		assertTrue(session.isInputFocused());
		for (FocusListener l : field.getFocusListeners())
			l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
		assertEquals(Color.WHITE, field.getBackground());
		assertFalse(session.isInputFocused());
	}
}
