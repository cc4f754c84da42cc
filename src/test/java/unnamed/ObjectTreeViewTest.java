package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertSame;

import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

class ObjectTreeViewTest {

	@Test
	void selectingAStepSelectsItsRowOnly() {
		AppContext2 context = new AppContext2();
		Project2 project = new Project2(context);
		Division division = new Division("d", "1", "", 0L, null);
		Contestant first = new Contestant(division);
		Contestant second = new Contestant(division);
		project.registerContestant(first);
		project.registerContestant(second);
		ObjectTree tree = project.getObjectTree();
		ObjectTreeView view = new ObjectTreeView(tree, new ColumnTreeModel(tree.snapshot(), new String[] { "name" }),
				new String[] { "name" }, new PropertyMap(), true, 0, null, null, null, null);
		tree.setView(view);
		view.refresh();

		view.selectNode(second);

		int row = view.getSelectedRows()[0];
		assertArrayEquals(new int[] { row }, view.getSelectedRows());
		TreePath path = view.getPathForRow(row);
		assertSame(second, ((TreeNode3) ((TreeItem) path.getLastPathComponent()).getNode().getValue()).getData());
	}

	@Test
	void theViewShowsTheTreeAfreshWhenTheTreeChanges() {
		Project2 project = new Project2(new AppContext2());
		project.registerContestant(new Contestant(null));
		ObjectTree tree = project.getObjectTree();
		ObjectTreeView view = new ObjectTreeView(tree, new ColumnTreeModel(tree.snapshot(), new String[] { "name" }),
				new String[] { "name" }, new PropertyMap(), true, 0, null, null, null, null);
		tree.setView(view);
		view.refresh();
		int rows = view.getRowCount();
		project.registerContestant(new Contestant(null));
		tree.rebuildNodes(project.getContestants());

		tree.fireNodeChanged(new Event2());

		assertTrue(view.getRowCount() > rows);
	}

	@Test
	void pressingAContestantsRowMakesItsElementTheActiveOne() {
		new Session3();
		Project2 project = new Project2(new AppContext2());
		Contestant contestant = new Contestant(null);
		Instance element = new Instance(null);
		contestant.bindDocument(element);
		project.registerContestant(contestant);
		ObjectTree tree = project.getObjectTree();
		ObjectTreeView view = new ObjectTreeView(tree, new ColumnTreeModel(tree.snapshot(), new String[] { "name" }),
				new String[] { "name" }, new PropertyMap(), true, 0, null, null, null, null);
		view.selectNode(contestant);

		view.mousePressed(new java.awt.event.MouseEvent(view, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1,
				false, java.awt.event.MouseEvent.BUTTON1));

		assertSame(element, Session3.getEvent());
	}

	@Test
	void pressingBelowTheRowsWithNothingSelectedIsIgnored() {
		Project2 project = new Project2(new AppContext2());
		project.registerContestant(new Contestant(null));
		ObjectTree tree = project.getObjectTree();
		ObjectTreeView view = new ObjectTreeView(tree, new ColumnTreeModel(tree.snapshot(), new String[] { "name" }),
				new String[] { "name" }, new PropertyMap(), true, 0, null, null, null, null);

		assertDoesNotThrow(() -> view.mousePressed(new java.awt.event.MouseEvent(view,
				java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, 1, 500, 1, false, java.awt.event.MouseEvent.BUTTON1)));
	}
}
