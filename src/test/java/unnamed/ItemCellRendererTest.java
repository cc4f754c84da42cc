package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.border.MatteBorder;

import org.junit.jupiter.api.Test;

class ItemCellRendererTest {

	@Test
	void theChooserShowsEachInstancesLabelInABorderOfItsColourWiderWhenSelected() {
		Instance a = new Instance(null), b = new Instance(null);
		a.setName("a", false);
		b.setName("b", false);
		b.setProperty("color", Color.RED, false);
		ItemChooser chooser = new ItemChooser(List.of(a, b), true);

		ItemCellRenderer cell = (ItemCellRenderer) chooser.getCellRenderer().getListCellRendererComponent(chooser, b, 1, true, false);
		JTextField text = Dialogs.find(cell, JTextField.class).get(0);
		MatteBorder border = (MatteBorder) text.getBorder();
		assertEquals("b", text.getText());
		assertEquals(Color.RED, border.getMatteColor());
		assertEquals(10, border.getBorderInsets().left);
		chooser.getCellRenderer().getListCellRendererComponent(chooser, a, 0, false, false);
		assertEquals("a", text.getText());
		assertEquals(2, ((MatteBorder) text.getBorder()).getBorderInsets().left);
	}
}
