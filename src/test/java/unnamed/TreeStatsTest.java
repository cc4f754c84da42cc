package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.logging.LogManager;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** TreeStats: node counts per depth and the median, mean and upper mean of the node sizes. */
class TreeStatsTest {

	@TempDir
	Path dir;

	/** TreeStats logs through the root logger (its logger name is hidden) at every level: undo that. */
	@AfterAll
	static void resetLogging() throws Exception {
		LogManager.getLogManager().readConfiguration();
	}

	private Object call(TreeStats tree, String name, Class<?>[] types, Object... args) throws Exception {
		Method method = TreeStats.class.getDeclaredMethod(name, types);
		method.setAccessible(true);
		return method.invoke(tree, args);
	}

	@Test
	void countsNodesPerDepthAndComputesSizes() throws Exception {
		Path report = Files.createDirectories(dir.resolve("report"));
		Files.write(report.resolve("a"), new byte[100]);
		Path sub = Files.createDirectories(report.resolve("sub"));
		Files.write(sub.resolve("b"), new byte[10]);
		Files.write(sub.resolve("c"), new byte[30]);

		TreeStats tree = new TreeStats(report);
		Map<?, ?> counts = (Map<?, ?>) call(tree, "countDepths", new Class<?>[] { ProgressListener.class },
				(ProgressListener) (done, total) -> { });
		assertEquals(Map.of(1, 2L, 2, 2L), counts);
		// sizes sorted: 10, 30, 40 (sub), 100, 140 (root)
		assertArrayEquals(new long[] { 40, 64, 93 }, (long[]) call(tree, "computeStats", new Class<?>[0]));
	}
}
