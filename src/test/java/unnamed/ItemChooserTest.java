package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.MatteBorder;

import org.junit.jupiter.api.Test;

/** A chooser's item shows its label in a border of its colour, wider when selected. */
class ItemChooserTest {

	@Test
	void itemShowsLabelInItsColour() {
		Instance item = new Instance(null);
		item.setName("north", false);
		item.setProperty("color", Color.RED, false);
		ItemChooser chooser = new ItemChooser(List.of(item), true);
		JPanel cell = (JPanel) chooser.getCellRenderer().getListCellRendererComponent(chooser, item, 0, true, false);
		JTextField field = (JTextField) cell.getComponent(0);
		assertEquals("north", field.getText());
		MatteBorder border = (MatteBorder) field.getBorder();
		assertEquals(Color.RED, border.getMatteColor());
		assertEquals(10, border.getBorderInsets().left);
	}
}
