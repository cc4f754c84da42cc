package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * ScanWindow's jobs behind its licence check (its window stops before the check at a hidden
 * property name): the source folder's scans are listed, indexed into a report tree, and the
 * tree is written out by the secondary task, as Start and completeTask join them.
 */
class ScanWindowTest {

	@TempDir
	Path dir;

	@Test
	void indexesTheSourceScansAndWritesTheTreeOut() throws Exception {
		Path source = Files.createDirectories(dir.resolve("source"));
		MainWindow3Test.writeE57(source.resolve("a.e57"), new String[] { "S1", "S2" },
				new double[][][] { { { 0.001, 0.002, 0.003 }, { 1, 1, 1 } }, { { 2, 0, 0.5 } } });
		Files.writeString(source.resolve("notes.txt"), "not a scan");
		FolderScanner scanner = new FolderScanner(null, source.toFile(), new JLabel(), new ProgressPanel());
		scanner.scan(source.toFile());
		assertEquals(2, scanner.getEntries().size());

		Path target = dir.resolve("target");
		TransferConfig config = ScanWindow.createFullConfig(source, target, 40, "", 0.001f, 0f, 1L << 30, false, 0,
				false, true, false, (short) 3, (byte) 4);
		config.batchSize = 1;
		Bounds offset = new Bounds();
		offset.setOffset(1, 0, 0);
		config.bounds = offset;
		ReportLoader<ReportType> context = new ReportLoader<ReportType>(ReportType.class, null, config);
		context.setRoot(scanner.getEntries());
		IndexBuilder task = new IndexBuilder(context);
		Tracker tracker = new Tracker();
		assertTrue(task.runAsync(tracker, m -> { }).get());
		assertEquals(100f, task.getProgressPercent());
		assertEquals(3, task.getMaxBlocks());

		context.scan(target, false);
		context.prepare();
		assertEquals(3L, context.getReport().getCount());
		Path out = dir.resolve("out");
		SecondaryTask secondary = new SecondaryTask(context, out);
		secondary.run(p -> { }, m -> { });
		// whole steps of 0.001 after the offset of 1 in x
		List<String> lines = Files.readAllLines(out.resolve("target.txt")).stream().sorted().collect(Collectors.toList());
		assertEquals(List.of("1001 2 3", "2000 1000 1000", "3000 0 500"), lines);
		assertEquals(100f, secondary.getProgress());
	}
}
