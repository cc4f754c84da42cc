package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class BatchRunnerTest {

	@Test
	void theWorkerThreadsEndWithTheRun() throws Exception {
		MainWindow[] window = new MainWindow[1];
		SwingUtilities.invokeAndWait(() -> window[0] = new MainWindow());
		Thread[] worker = new Thread[1];
		new BatchRunner(window[0], 1, d -> worker[0] = Thread.currentThread(), List.of(new Document2("a"))).run();
		window[0].dispose();
		worker[0].join(2000);
		assertFalse(worker[0].isAlive());
	}
}
