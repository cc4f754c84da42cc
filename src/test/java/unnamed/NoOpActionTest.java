package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

class NoOpActionTest {

	@Test
	void aButtonBuiltOnAHandlerRunsItWhenClicked() {
		AtomicInteger runs = new AtomicInteger();
		new JButton((ActionHandler) runs::incrementAndGet).doClick();
		assertEquals(1, runs.get());
	}
}
