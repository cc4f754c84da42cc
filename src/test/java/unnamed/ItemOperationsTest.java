package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

@org.junit.jupiter.api.extension.ExtendWith(SessionReset.class)
class ItemOperationsTest {

	@Test
	void syncImportsTheEntrysFileUnderItsStatusGroup(@TempDir Path dir) throws Exception {
		Session2 session = new Session2();
		CacheEntry entry = CacheEntry.create(Files.writeString(dir.resolve("plan.doc"), "plan"), Category.Subscriptions, new Credentials());
		Item2 group = ItemOperations.getCurrentItem(entry);

		assertTrue(ItemOperations.syncItem(group, entry, session).get());
		assertEquals(EntryState.UP_TO_DATE, entry.getState());
		Instance imported = group.findChild("plan.doc", true).getInstance();
		assertEquals(entry.getPathName(), imported.getMeta(DocumentKeys.FILE_PATH));
		assertEquals(4, imported.getSize());
	}
}
