package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import javax.swing.JButton;

import org.jdesktop.swingx.JXTable;
import org.junit.jupiter.api.Test;

import javafx.util.Pair;

class ItemPickerDialogTest {

	@Test
	void preselectsTheCurrentPairAndOkTakesTheChosenOne() {
		new AppContext2();
		Instance source = new Instance(null);
		source.getItems().add(new Pair<>("a", "1"));
		source.getItems().add(new Pair<>("b", "2"));
		source.setSelectedItem(source.getItems().get(1)); // the pair that the dialog's OK hands back
		ItemPickerDialog dialog = new ItemPickerDialog(source, null);
		JXTable table = Dialogs.find(dialog.getContentPane(), JXTable.class).get(0);
		assertEquals(1, table.getSelectedRow());

		table.setRowSelectionInterval(0, 0);
		List<JButton> buttons = Dialogs.find(dialog.getContentPane(), JButton.class).stream().filter(x -> x.getClass() == JButton.class).toList();
		buttons.get(1).doClick();
		assertEquals("a", source.getSelectedItem().getKey());
	}
}
