package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JToolBar;

import org.junit.jupiter.api.Test;

/** Session: the board view's tool bar applies group, size and side to its view and shows them. */
class SessionTest {

	@Test
	void applyStateSetsTheViewAndSelectsItsRadios() {
		Controller view = new Controller(null, null, true);
		Board board = new Board();
		board.name = "B1";
		board.details = "4x2";
		board.format = "A";
		view.setBoard(board);
		view.session.applyState(2, 2, 2);
		assertEquals(2, view.getSizeMode());
		assertEquals(2, view.getSide());
		JToolBar sizes = (JToolBar) view.session.getToolBar().getComponent(0);
		JRadioButton full = (JRadioButton) sizes.getComponent(0), half = (JRadioButton) sizes.getComponent(1);
		JRadioButton left = (JRadioButton) sizes.getComponent(2);
		assertTrue(half.isSelected() && !full.isSelected() && left.isSelected());
		JLabel status = Dialogs.find(view.session.getToolBar(), JLabel.class).get(0);
		assertEquals("4x2", status.getText()); // the name is replaced by a hidden text
	}
}
