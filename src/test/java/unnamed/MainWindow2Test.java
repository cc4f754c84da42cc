package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** MainWindow2: Enter in the path field scans the folder into the table; a copied row starts with the file's type and name. */
class MainWindow2Test {

	@TempDir
	Path dir;

	@Test
	void scansTheTypedFolderIntoTheTableAndCopiesItsRows() throws Exception {
		Files.writeString(dir.resolve("a.jpg"), "a");
		Files.writeString(dir.resolve("b.jpg"), "b");
		MainWindow2[] window = new MainWindow2[1];
		SwingUtilities.invokeAndWait(() -> window[0] = new MainWindow2());
		Field f = MainWindow2.class.getDeclaredField("pathField");
		f.setAccessible(true);
		JTextField path = (JTextField) f.get(window[0]);
		SwingUtilities.invokeAndWait(() -> {
			path.setText(dir.toString());
			path.getKeyListeners()[0].keyReleased(new KeyEvent(path, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		});
		FileTableModel2 table = window[0].table;
		assertEquals(2, table.getRowCount());
		assertEquals("B.JPG", table.getRow(1).getPosition());

		SwingUtilities.invokeAndWait(() -> {
			table.getTable().setRowSelectionInterval(0, 0);
			window[0].copySelectedRows(true);
		});
		String copied = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		ConfigLoader row = table.getRow(0);
		assertTrue(copied.startsWith(row.getFileType() + "\t" + row.getFileName() + "\t" + row.getFilePath() + "\t"));
		window[0].dispose();
	}
}
