package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class MenuActionsTest {

	@Test
	void aBoardsMenuAppliesItSelectsItsParentAndShowsItsReference() {
		Session2 session = new Session2();
		Board top = new Board();
		Board board = new Board();
		board.parent = top;
		board.setReference(" plates/a.txt ");
		ItemOwner owner = new ItemOwner() {
			public Object getScope() {
				return this;
			}

			public void runOn(List<Board> boards) {
			}

			public void runOn(Board b) {
			}

			public void refreshObject(Board b) {
			}
		};
		List<Entry> entries = new MenuActions(owner, board).buildActions(provider -> null);
		assertTrue(((MenuAction) entries.get(2)).run());
		assertEquals(Set.of(top), session.getSelection());
		((MenuAction) entries.get(0)).run();
		assertEquals(Set.of(board), session.getSelection());
		ActionItem reference = (ActionItem) entries.get(entries.size() - 1);
		assertTrue(reference.getLabel().toString().endsWith("plates/a.txt"));
		assertFalse(reference.run());
	}
}
