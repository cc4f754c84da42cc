package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

@org.junit.jupiter.api.extension.ExtendWith(SessionReset.class)
class WatchedFileValidatorTest {

	@Test
	void aFileOfTheSubscriptionFolderBecomesANewSubscriptionEntry(@TempDir Path dir) throws Exception {
		System.setProperty("subscription.folder", dir.toString());
		try {
			Session2 session = new Session2();
			Path file = Files.writeString(dir.resolve("c.doc"), "c");
			assertEquals(Choice.SUCCESS, session.getSyncTask().load(dir.toFile()));
			CacheEntry entry = session.getSubscriptionTable().findEntryByPath(file);
			assertEquals(EntryState.NEW, entry.getState());
			assertEquals(Category.Subscriptions, entry.getOrigin().getCategory());
			assertEquals(Choice.SKIP, session.getSyncTask().load(file.toFile()));
		} finally {
			System.clearProperty("subscription.folder");
		}
	}
}
