package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** ModalRunner: the callable runs on the JavaFX thread while the Swing caller waits; its exception reaches the caller. */
class ModalRunnerTest {

	@Test
	void runsOnTheJavaFxThreadAndPassesResultAndException() throws Exception {
		new JFXPanel();
		Object[] outcome = new Object[2];
		SwingUtilities.invokeAndWait(() -> {
			try {
				outcome[0] = new ModalRunner<Boolean>(null, (Callable<Boolean>) Platform::isFxApplicationThread).awaitResult(10, TimeUnit.SECONDS);
				outcome[1] = assertThrows(IOException.class,
						() -> new ModalRunner<Object>(null, () -> { throw new IOException("no folder"); }).awaitResult(10, TimeUnit.SECONDS));
			} catch (Exception e) {
				outcome[0] = e;
			}
		});
		assertEquals(Boolean.TRUE, outcome[0]);
		assertTrue(outcome[1] instanceof IOException e && e.getMessage().equals("no folder"));
	}
}
