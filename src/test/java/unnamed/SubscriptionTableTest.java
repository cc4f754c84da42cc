package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

@org.junit.jupiter.api.extension.ExtendWith(SessionReset.class)
class SubscriptionTableTest {

	@TempDir
	Path dir;

	@Test
	void filesOfTheFolderBecomeNewRowsAndTheListFileGivesThemBack() throws Exception {
		SubscriptionTable table = new Session2().getSubscriptionTable();
		Path a = Files.writeString(dir.resolve("a.doc"), "a");
		Path b = Files.writeString(dir.resolve("b.doc"), "b");
		table.addOrUpdateEntry(a, Category.Subscriptions);
		table.addOrUpdateEntry(b, Category.Subscriptions);
		table.addOrUpdateEntry(a, Category.Subscriptions);
		assertEquals(2, table.table.getRowCount());
		assertEquals(2, table.countByState(false)[EntryState.NEW.getIndex()]);
		int state = ImportColumn.stateColumn.getIndex();
		assertEquals(EntryState.NEW.getTooltip(), ((javax.swing.JLabel) table.table.prepareRenderer(table.table.getCellRenderer(1, state), 1, state)).getToolTipText());
		table.applyFilter("subscriptions", "", false);
		assertEquals(2, table.table.getRowCount());
		table.addOrReplaceEntry(CacheEntry.create(a, Category.Subscriptions));
		assertEquals(EntryState.OUTDATED, table.getEntry(0).getState());

		table.getEntry(0).setState(EntryState.UP_TO_DATE);
		Path list = Files.writeString(dir.resolve("list"), table.getEntry(0).toLine("\t") + "\n" + table.getEntry(1).toLine("\t") + "\n");
		List<CacheEntry> back = SubscriptionTable.loadEntries(list.toFile(), null);
		assertEquals(List.of(a, b), back.stream().map(CacheEntry::getPath).toList());
		assertEquals(List.of(EntryState.UP_TO_DATE, EntryState.NEW), back.stream().map(CacheEntry::getState).toList());
	}
}
