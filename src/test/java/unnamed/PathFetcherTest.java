package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** PathFetcher: loads a file's bytes, through a key mapping too; a missing file is a LoadException. */
class PathFetcherTest {

	@Test
	void loadsFileAndRefusesMissingOne(@TempDir Path dir) throws Exception {
		Path file = Files.write(dir.resolve("a.bin"), new byte[] { 1, 2, 3 });
		DataFetcher<String> byName = new PathFetcher().mapKeys(dir::resolve, String.class);
		try (InputStream in = byName.loadStream("a.bin").get()) {
			assertArrayEquals(new byte[] { 1, 2, 3 }, in.readAllBytes());
		}
		assertFalse(byName.exists("b.bin"));
		assertThrows(LoadException.class, () -> new PathFetcher().loadStream(file.resolveSibling("b.bin")));
	}
}
