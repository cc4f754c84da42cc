package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** TreeStatsReport: the node sizes of a report tree, per depth, in 100 bins from the smallest to the largest. */
class TreeStatsReportTest {

	@TempDir
	Path dir;

	private static void call(TreeStatsReport report, String name, Class<?>[] types, Object... args) throws Exception {
		Method method = TreeStatsReport.class.getDeclaredMethod(name, types);
		method.setAccessible(true);
		method.invoke(report, args);
	}

	@Test
	void writesCountsAndSharesPerDepthInBinsOfTheRange() throws Exception {
		Path root = Files.createDirectories(dir.resolve("report"));
		Files.write(root.resolve("a"), new byte[100]);
		Path sub = Files.createDirectories(root.resolve("sub"));
		Files.write(sub.resolve("b"), new byte[10]);
		Files.write(sub.resolve("c"), new byte[30]);

		TreeStatsReport report = new TreeStatsReport(root);
		call(report, "load", new Class<?>[0]);
		Path out = dir.resolve("out").resolve("report.txt");
		call(report, "write", new Class<?>[] { Path.class }, out);

		// sizes 10, 30, 40, 100, 140: bins 1.3 wide from 10, the largest in the last bin
		List<String> lines = Files.readAllLines(out);
		int header = lines.indexOf(lines.stream().filter(l -> l.startsWith("\t10.0\t11.3")).findFirst().get());
		assertEquals(101, lines.get(header).split("\t").length);
		int[] all = Arrays.stream(lines.get(header + 5).substring(1).split("\t")).mapToInt(Integer::parseInt).toArray();
		assertEquals(List.of(0, 15, 23, 69, 99), List.of(0, 15, 23, 69, 99).stream().filter(i -> all[i] == 1).toList());
		assertEquals(5, Arrays.stream(all).sum());
		assertEquals("2\t0.5", lines.get(lines.size() - 3).substring(0, 5));
	}
}
