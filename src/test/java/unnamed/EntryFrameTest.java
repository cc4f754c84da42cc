package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class EntryFrameTest {

	@Test
	void addedEntriesAreSavedIntoTheProjectsCatalog() {
		Project2 project = new Project2(new AppContext2());
		EntryFrame frame = new EntryFrame(project, null);
		List<JTextField> f = Dialogs.find(frame.getContentPane(), JTextField.class);
		List<JButton> buttons = Dialogs.find(frame.getContentPane(), JButton.class).stream().filter(b -> b.getClass() == JButton.class).toList();
		f.get(0).setText("north");
		String[][] rows = { { "1", "2", "3", "90", "0", "0", "1", "2", "first" }, { "4", "5", "6", "45", "0", "1", "0", "5", "second" } };
		for (String[] row : rows) {
			for (int i = 0; i < row.length; i++) {
				f.get(i + 1).setText(row[i]);
			}
			buttons.get(0).doClick();
		}
		buttons.get(1).doClick();

		Catalog saved = project.getCatalogs().get(0);
		assertEquals("north", saved.getName());
		assertEquals(2, frame.tableModel.getRowCount());
		CelestialBody second = saved.getEntries().get(1);
		assertEquals(2, second.getPhase());
		assertEquals(5000L, second.getDuration());
		assertEquals(Math.PI / 4, second.getRotation(), 1e-6);
		assertEquals("north", second.getParentId());
		frame.dispose();
	}

	@Test
	void savingAnEmptyCatalogAsksAndNoKeepsItOut() throws Exception {
		Project2 project = new Project2(new AppContext2());
		EntryFrame frame = new EntryFrame(project, null);
		List<JButton> buttons = Dialogs.find(frame.getContentPane(), JButton.class).stream().filter(b -> b.getClass() == JButton.class).toList();
		Thread answer = Dialogs.answer(pane -> { }, JOptionPane.NO_OPTION);
		buttons.get(1).doClick();
		answer.join();
		assertTrue(project.getCatalogs().isEmpty());
		frame.dispose();
	}

	@Test
	void anEmptyNumberIsReportedAndAddsNoEntry() throws Exception {
		EntryFrame frame = new EntryFrame(new Project2(new AppContext2()), null);
		int[] shown = { -1 };
		Thread answer = Dialogs.answer(pane -> shown[0] = pane.getMessageType(), JOptionPane.OK_OPTION);
		Dialogs.find(frame.getContentPane(), JButton.class).stream().filter(b -> b.getClass() == JButton.class).findFirst().get().doClick();
		answer.join();
		assertEquals(JOptionPane.ERROR_MESSAGE, shown[0]);
		assertEquals(0, frame.tableModel.getRowCount());
		frame.dispose();
	}
}
