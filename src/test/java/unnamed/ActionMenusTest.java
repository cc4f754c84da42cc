package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class ActionMenusTest {

	@Test
	void withoutAProjectWindowOnlyACatalogsMenuHoldsActions() {
		new AppContext2().setProject(new Project2(null));
		JLabel tree = new JLabel();
		assertEquals(4, new ContextMenu(tree, new Catalog(), 0, 0).getComponentCount());
		assertEquals(1, new ContextMenu(tree, new Division("north", "1", "", 0L, null), 0, 0).getComponentCount());
		assertEquals(1, new ContextMenu(tree, new Contestant(null), 0, 0).getComponentCount());
		assertEquals(1, new ContextMenu(new PageView(null), "2026-12-17", 0, 0).getComponentCount());
	}

	@Test
	void aQueueMenuWithoutAProjectWindowHoldsOnlyItsTitle() {
		new AppContext2().setProject(new Project2(null));
		assertEquals(1, new ContextMenu(new JLabel(), new QueueChain(null), 0, 0).getComponentCount());
	}
}
