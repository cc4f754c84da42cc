package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class ActionRunnerTest {

	@Test
	void runPerformsAHandlerOnce() {
		AtomicInteger runs = new AtomicInteger();
		new ActionRunner((ActionHandler) runs::incrementAndGet).run();
		assertEquals(1, runs.get());
	}
}
