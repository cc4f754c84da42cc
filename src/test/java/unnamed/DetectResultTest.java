package unnamed;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/** Status effects of a run: finished states are described, waiting ones are not; a detect result reaches the dispatcher. */
class DetectResultTest {

	@Test
	void finishedStatesAreDescribedAndSent() {
		PropagStatus p = new PropagStatus(null);
		p.setMode(Mode.TEXTURING);
		p.setStatus(Status.DONE_FAIL);
		assertNotNull(p.describe(true));
		p.setStatus(Status.PENDING);
		assertNull(p.describe(false));
		assertEquals(2, p.getKind());
		assertDoesNotThrow(() -> DetectResult.submitSuccess(null, 0.75));
	}
}
