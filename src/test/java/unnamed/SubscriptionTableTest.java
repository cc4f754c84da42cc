package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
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
	void filesOfTheFolderBecomeNewRowsAndTheListKeepsTheUndeletedOnes() throws Exception {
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

		table.getEntry(1).setState(EntryState.DELETED);
		// the list file's name is hidden (removeDeleted writes to the folder itself), so the writer gets a path here
		Path list = dir.resolve("list");
		Method write = SubscriptionTable.class.getDeclaredMethod("writeListFile", Path.class, ReportOptions.class);
		write.setAccessible(true);
		write.invoke(table, list, new ReportOptions());
		List<String> entryLines = Files.readAllLines(list).stream().filter(line -> line.startsWith(dir.toString())).toList();
		assertEquals(1, entryLines.size());
		assertTrue(entryLines.get(0).startsWith(a.toString()));
	}
}
