package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import javax.swing.JList;

import org.junit.jupiter.api.Test;

class QueuePanelTest {

	@Test
	void startRunsTheFirstQueuedChainAndShowGroupSelectsTheGroupsChains() {
		Project2 project = new Project2(new AppContext2());
		Division north = new Division("north", "1", "", 0L, null);
		Division south = new Division("south", "2", "", 0L, null);
		QueueChain first = new QueueChain(north);
		QueueChain second = new QueueChain(south);
		QueuePanel panel = new QueuePanel(project);
		panel.addChain(null, first);
		panel.addChain(null, second);
		panel.addChain(null, first);
		JList<?> list = Dialogs.find(panel, JList.class).get(0);
		assertEquals(2, list.getModel().getSize());
		panel.start(null);
		panel.stop(null);
		assertSame(north, project.getDivision());
		ChainGroup group = new ChainGroup(List.of(second, new QueueChain(null)));
		panel.showGroup(project, group);
		assertSame(south, project.getDivision());
		assertEquals(List.of(1), java.util.Arrays.stream(list.getSelectedIndices()).boxed().toList());
		panel.removeChain(null, second);
		panel.start(null);
		panel.pause(null);
		assertSame(north, project.getDivision());
	}
}
