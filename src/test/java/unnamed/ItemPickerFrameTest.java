package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class ItemPickerFrameTest {

	@Test
	void doneLinksTheChosenMemberBothWays() {
		Division group = new Division("g", "1", "", 0L, null);
		Contestant a = new Contestant(group);
		Contestant b = new Contestant(group);
		Contestant c = new Contestant(group);
		a.setName("a");
		b.setName("b");
		c.setName("c");
		ItemPickerFrame frame = new ItemPickerFrame("", new Project2(new AppContext2()), a);
		JComboBox<?> combo = Dialogs.find(frame.getContentPane(), JComboBox.class).get(0);
		List<JButton> buttons = Dialogs.find(frame.getContentPane(), JButton.class).stream().filter(x -> x.getClass() == JButton.class).toList();
		assertEquals(2, combo.getItemCount());
		combo.setSelectedItem("c");
		buttons.get(1).doClick();
		assertEquals(1, Dialogs.find(frame.getContentPane(), JTable.class).get(0).getRowCount());
		buttons.get(2).doClick();

		assertEquals(List.of(c), a.getLinks());
		assertEquals(List.of(a), c.getBackLinks());
		assertEquals(List.of(), b.getBackLinks());
		frame.dispose();
	}
}
