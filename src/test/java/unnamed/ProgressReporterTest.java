package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** ProgressReporter as a Logger2 under every member set: lines reach its output with their level, progress is capped; ViewFactory's view without an application. */
class ProgressReporterTest {

	@Test
	void linesUnderEitherNameReachTheOutputAndProgressIsCapped() {
		ProgressReporter reporter = new ProgressReporter(true);
		Logger2 log = reporter;
		log.logError("disk full");
		log.accept(150f, null);
		assertTrue(log.getSettings().getText().contains("ERROR\tdisk full"));
		assertEquals(100f, log.getScale());
		assertFalse(reporter.updateProgress(-1f));
		assertTrue(log.getSize() >= 0);
	}

	@Test
	void statusPrintsTheOutputAndNeedsNone() {
		java.io.PrintStream out = System.out;
		java.io.ByteArrayOutputStream console = new java.io.ByteArrayOutputStream();
		System.setOut(new java.io.PrintStream(console));
		try {
			ProgressReporter reporter = new ProgressReporter(true);
			reporter.record("WARN", "low memory");
			reporter.refresh();
			new ProgressReporter().refresh();
		} finally {
			System.setOut(out);
		}
		assertTrue(console.toString().contains("WARN\tlow memory"));
	}

	@Test
	void viewWithoutApplicationLogs() {
		assertInstanceOf(LoggingView.class, ViewFactory.createView("scan"));
	}
}
