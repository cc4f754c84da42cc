package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;

import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

/** FileTableModel2 around FileTableModel: rows shown by column, an edit changes its own column only, duplicates found. */
class FileTableModelTest {

	@Test
	void showsRowsByColumnEditsOneColumnAndFindsDuplicates() {
		FileTableModel2 table = new FileTableModel2();
		ConfigLoader a = new ConfigLoader(table, new File("/scans/a.e57"), FileType.E57RGBBW, "Scan1", 1, 0, "");
		ConfigLoader b = new ConfigLoader(table, new File("/scans/b.e57"), FileType.E57RGBBW, "Scan1", 2, 0, "");
		table.addItem(a);
		table.addItem(b);
		TableModel model = table.getTable().getModel();
		assertEquals("a", model.getValueAt(0, Column.FILENAME.getIndex()));
		assertEquals("e57", model.getValueAt(1, Column.FILEEXT.getIndex()));

		model.setValueAt("out", 0, Column.OUTPUTNAME.getIndex());
		assertEquals("out", a.getOutputName());
		assertEquals("Scan1", a.getPosition());

		assertSame(b, table.findDuplicate("Scan1", Column.POSITION.getIndex(), a));
		assertNull(table.findDuplicate("out", Column.OUTPUTNAME.getIndex(), a));
		assertNull(table.getItem(2));
	}

	@Test
	void columnClassesAreKnownBeforeAnyRowAndForABlankFirstCell() {
		FileTableModel2 table = new FileTableModel2();
		assertEquals(Integer.class, table.getTable().getColumnClass(Column.ID.getIndex()));
		table.addItem(new ConfigLoader(table, new File("/scans/a.e57"), FileType.E57RGBBW, "Scan1", 1, 0, null));
		assertEquals(String.class, table.getTable().getColumnClass(Column.COMMENT.getIndex()));
	}
}
