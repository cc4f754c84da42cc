package unnamed;

import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

class PropertyTreeViewTest {

	@Test
	void pressingAStepRowMakesItsElementTheActiveOne() {
		new Session3();
		Project2 project = new Project2(new AppContext2());
		Division division = new Division("d", "1", "", 0L, null);
		project.getDivisions().add(division);
		Instance element = new Instance(null);
		new Contestant(division).bindDocument(element);
		StyleTree tree = new StyleTree(project);
		PropertyTreeView view = new PropertyTreeView(tree, new ColumnTreeModel(tree.getRoot(), new String[] { "name" }),
				new String[] { "name" }, new PropertyMap(), true, 0, null, null, null, null);
		view.refresh();
		Rectangle cell = view.getCellRect(view.getRowCount() - 1, 0, true);

		view.mousePressed(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK,
				cell.x + 1, cell.y + 1, 1, false, MouseEvent.BUTTON1));

		assertSame(element, Session3.getEvent());
	}
}
