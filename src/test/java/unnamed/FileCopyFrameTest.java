package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Start job of FileCopyFrame: scan, load, then a config file of the defaults and the loaded values. */
class FileCopyFrameTest {

	@TempDir
	Path dir;

	@Test
	void startWritesTheConfigFile() throws Exception {
		Files.writeString(Files.createDirectories(dir.resolve("src/a")).resolve("one.txt"), "value");
		Files.writeString(Files.createDirectories(dir.resolve("src/b")).resolve("two.txt"), "value");
		Path target = dir.resolve("config.txt");
		DirectoryScanner.scan(dir.resolve("src").toString());
		CacheLoader.loadAll();
		CacheWriter.write(DefaultConfig.createConfigFile(target.toString()));
		// the marker and key names are hidden: nothing is found and the defaults collapse to one key
		assertEquals(0, CacheLoader.getCache().size());
		assertEquals("=" + System.lineSeparator(), Files.readString(target));
	}

	@Test
	void aLineEndingWhereItsKeyIsFoundLoadsAnEmptyValue() throws Exception {
		Path found = Files.writeString(Files.createDirectories(dir.resolve("src/a")).resolve("one.txt"), "x");
		DirectoryScanner.scan(dir.resolve("src").toString());
		// the marker names are hidden, so the file goes into the results as the scan puts a found one
		DirectoryScanner.getResults().put(found.toFile(), DefaultConfig.defaultSettings());
		CacheLoader.loadAll();
		assertEquals(java.util.List.of(""), java.util.List.copyOf(CacheLoader.getCache().get(found.toFile()).values()));
	}
}
