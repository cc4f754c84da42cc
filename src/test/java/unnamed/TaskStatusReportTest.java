package unnamed;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry2.MutablePoint3d;
import org.junit.jupiter.api.Test;

/** A task's report: its count shows while it runs, a waiting task has no text, a detailed one gets its note appended; a cylinder's report is sent. */
class TaskStatusReportTest {

	@Test
	void describesAndSends() {
		TaskStatusReport report = new TaskStatusReport(null);
		report.setMode(Mode.PROPAG);
		report.setStatus(Status.ONGOING);
		report.setRatio(0.5);
		report.setCount(7);
		assertTrue(report.describe(false).contains("7"));
		report.setStatus(Status.PENDING);
		report.tiltStep = "note";
		assertNull(report.describe(false));
		assertTrue(report.describe(true).endsWith("note"));

		Task cylinder = new Task(null, null);
		cylinder.setAxis(new MutablePoint3d(0, 0, 0), new MutablePoint3d(0, 0, 8), 2);
		assertEquals(2.0, cylinder.computeRatio(false), 1e-9);
		assertDoesNotThrow(() -> TaskStatusReport.sendReport(null, Mode.DETECT, Status.DONE_SUCCESS, cylinder, "done"));
	}
}
