package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.FocusEvent;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class RunnableFocusListenerTest {

	@Test
	void focusGainRunsBothInOrder() {
		StringBuilder runs = new StringBuilder();
		RunnableFocusListener listener = new RunnableFocusListener(null, () -> runs.append("reset "), () -> runs.append("update"));
		listener.focusGained(new FocusEvent(new JPanel(), FocusEvent.FOCUS_GAINED));
		assertEquals("reset update", runs.toString());
	}
}
