package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

/** StatusPanel: the current board's properties as rows, rebuilt when the board tells its session of a change. */
@org.junit.jupiter.api.extension.ExtendWith(SessionReset.class)
class StatusPanelTest {

	@Test
	void aRenamedBoardShowsItsNewName() {
		new Session2();
		Board board = new Board();
		board.name = "B1";
		board.kind = "";
		StatusPanel panel = new StatusPanel(null, null, new Controller(null, null, true));
		panel.setBoard(board);
		assertTrue(shows(panel, " B1"));
		board.setName("B2", true);
		assertTrue(shows(panel, " B2") && !shows(panel, " B1"));
	}

	private static boolean shows(StatusPanel panel, String text) {
		return Dialogs.find(panel, JLabel.class).stream().anyMatch(l -> text.equals(l.getText()));
	}
}
