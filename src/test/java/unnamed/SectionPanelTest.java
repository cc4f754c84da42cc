package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SectionPanelTest {

	@Test
	void itsTaskBarShowsWhileATaskRunsAndTellsTheHost() {
		AppContext2 host = new AppContext2();
		int[] told = new int[1];
		host.register((DataListener) _ -> told[0]++);
		SectionPanel panel = new SectionPanel(host);
		Sizes sizes = Sizes.getInstance();
		assertTrue(sizes.getComponent().getParent() == panel && !sizes.getComponent().isVisible());
		ProgressDialog task = new ProgressDialog(sizes);
		sizes.addTask(task);
		assertTrue(sizes.getComponent().isVisible());
		sizes.removeTask(task);
		assertFalse(sizes.getComponent().isVisible());
		assertEquals(2, told[0]);
	}
}
