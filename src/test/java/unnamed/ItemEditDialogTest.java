package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.JButton;
import javax.swing.SortOrder;

import org.jdesktop.swingx.JXTable;
import org.junit.jupiter.api.Test;

class ItemEditDialogTest {

	@Test
	void addRemoveAndSaveWriteTheRowsBackButKeepNonUserMarkers() {
		new AppContext2();
		ClickEvent store = new ClickEvent();
		store.addItem(Marker.createDefault());
		store.addItem(new Marker(MarkerKind.USER_DEFINED, "u1", 1L, 1, 2, 3, false, "", false));
		store.addItem(new Marker(MarkerKind.USER_DEFINED, "u2", 2L, 4, 5, 6, false, "", false));
		ItemEditDialog dialog = new ItemEditDialog(store, null);
		JXTable table = Dialogs.find(dialog.getContentPane(), JXTable.class).get(0);
		List<JButton> b = Dialogs.find(dialog.getContentPane(), JButton.class).stream().filter(x -> x.getClass() == JButton.class).toList();
		JButton remove = b.get(0), add = b.get(1), save = b.get(3);

		add.doClick();
		table.getCellEditor().stopCellEditing();
		table.getModel().setValueAt("u3", 3, StringTable.nameColumn.getIndex());
		table.setRowSelectionInterval(0, 0);
		assertTrue(!remove.isEnabled());
		for (int i = 0; i < 2; i++) {
			table.setRowSelectionInterval(1, 1);
			remove.doClick();
		}
		save.doClick();

		assertEquals(2, store.getItemCount());
		assertEquals(MarkerKind.DEFAULT, store.getItem(0).getKind());
		assertEquals("u3", store.getItem(1).getLabel());
		assertTrue(dialog.isSaved());
	}

	@Test
	void aSortedTableEnablesRemoveForTheSelectedMarker() {
		new AppContext2();
		ClickEvent store = new ClickEvent();
		store.addItem(Marker.createDefault());
		store.addItem(new Marker(MarkerKind.USER_DEFINED, "u1", 1L, 1, 2, 3, false, "", false));
		ItemEditDialog dialog = new ItemEditDialog(store, null);
		JXTable table = Dialogs.find(dialog.getContentPane(), JXTable.class).get(0);
		JButton remove = Dialogs.find(dialog.getContentPane(), JButton.class).get(0);
		table.setSortOrder(StringTable.XColumn.getIndex(), SortOrder.DESCENDING);
		table.setRowSelectionInterval(0, 0);
		assertTrue(remove.isEnabled());
		table.setRowSelectionInterval(1, 1);
		assertTrue(!remove.isEnabled());
	}

	@Test
	void addOnASortedTableEditsTheNewMarkerNotAnOldOne() {
		new AppContext2();
		ClickEvent store = new ClickEvent();
		store.addItem(new Marker(MarkerKind.USER_DEFINED, "u1", 1L, 1, 2, 3, false, "", false));
		ItemEditDialog dialog = new ItemEditDialog(store, null);
		JXTable table = Dialogs.find(dialog.getContentPane(), JXTable.class).get(0);
		table.setSortOrder(StringTable.XColumn.getIndex(), SortOrder.ASCENDING);
		Dialogs.find(dialog.getContentPane(), JButton.class).get(1).doClick();
		table.getCellEditor().stopCellEditing();
		dialog.save();
		assertEquals("u1", store.getItem(0).getLabel());
	}

	@Test
	void aRefreshKeepsAMissingLabelAndNote() {
		new AppContext2();
		ClickEvent store = new ClickEvent();
		store.addItem(new Marker(MarkerKind.USER_DEFINED, null, 1L, 1, 2, 3, false, null, false));
		ItemEditDialog dialog = new ItemEditDialog(store, null);
		dialog.onDataChanged(null);
		dialog.save();

		assertNull(store.getItem(0).getLabel());
		assertNull(store.getItem(0).getNote());
	}
}
