package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Run job of DuplicateFinderFrame: scan folders are collected, each is validated and its faults are reported. */
class DuplicateFinderFrameTest {

	@TempDir
	Path dir;

	@Test
	void reportsTheFaultsOfEachFolder() throws Exception {
		File first = Files.createDirectories(dir.resolve("first")).toFile();
		File second = Files.createDirectories(dir.resolve("second")).toFile();
		Files.writeString(second.toPath().resolve("notes.txt"), "x");
		// a scan folder holds a file named after it (its extensions are hidden); the search stops there
		Path scan = Files.createDirectories(dir.resolve("deep/scan/inner/inner"));
		Files.writeString(scan.getParent().getParent().resolve("scan"), "");
		assertEquals(List.of(scan.getParent().getParent().toFile()), FileCollector2.collectFiles(dir.toFile()));
		HashMap<File, ImageError[]> results = new HashMap<>();
		for (File folder : new File[] { first, second }) {
			results.put(folder, new ImageFolderValidator(folder).validate());
		}
		File report = dir.resolve("report.txt").toFile();
		new ReportWriter(report).write(results);
		assertEquals(2, Files.readAllLines(report.toPath()).size());
		for (String line : Files.readAllLines(report.toPath())) {
			assertEquals(3, line.split("\t").length);
			assertEquals(true, line.endsWith("\tLocFileNotFound\tIMGFolderNotFound"));
		}
	}
}
