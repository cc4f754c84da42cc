package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** FileOps: name stems and suffixes, and copying into a folder without overwriting. */
class FileOpsTest {

	@TempDir
	Path dir;

	@Test
	void namesAndDerivedPaths() {
		assertEquals("scan.v2", FileOps.stem("scan.v2.png"));
		assertEquals("Photo", FileOps.stripSuffix("Photo.JPG", ".jpg"));
		assertEquals("Photo.png", FileOps.stripSuffix("Photo.png", ".jpg"));
		assertEquals(dir.resolve("map_full.png"), FileOps.derive(dir.resolve("map.png"), "_full"));
	}

	@Test
	void copyKeepsAnExistingFileUnlessOverwrite() throws Exception {
		Path src = Files.writeString(dir.resolve("a.txt"), "new");
		Path target = Files.createDirectories(dir.resolve("out"));
		Files.writeString(target.resolve("a.txt"), "old");
		assertFalse(FileOps.copy(src.toFile(), target.toFile(), false));
		assertEquals("old", Files.readString(target.resolve("a.txt")));
		assertTrue(FileOps.move(src.toFile(), target.toFile(), true));
		assertEquals("new", Files.readString(target.resolve("a.txt")));
		assertFalse(Files.exists(src));
	}
}
