package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/** SettingsTableModel: the first two columns are fixed, the others take edits. */
class SettingsTableModelTest {

	@Test
	void editsTheValueColumnsOnly() {
		SettingsTableModel model = new SettingsTableModel(new DebugConfig());
		assertFalse(model.isCellEditable(0, 1));
		model.setValueAt(42, 3, 3);
		assertEquals(42, model.getValueAt(3, 3));
		assertEquals(Integer.class, model.getColumnClass(3));
	}
}
