package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTreeTable;
import org.junit.jupiter.api.Test;

/** Clicks in a tree panel's check column: a branch checks all below it; Ctrl on a leaf checks only that leaf. */
class TreeCheckToggleListenerTest {

	private static void click(JXTreeTable table, int row, int modifiers) throws Exception {
		Rectangle cell = table.getCellRect(row, 1, true);
		MouseEvent e = new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, modifiers, cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON1);
		SwingUtilities.invokeAndWait(() -> {
			for (var l : table.getMouseListeners())
				if (l instanceof TreeCheckToggleListener) l.mouseClicked(e);
		});
		for (int i = 0; i < 100 && !table.isEnabled(); i++) Thread.sleep(20);
		Thread.sleep(50);
	}

	@Test
	void togglesBranchesAndLeaves() throws Exception {
		TreeNode root = new TreeNode(null, "root");
		TreeNode a = new TreeNode(root, "a"), b = new TreeNode(root, "b"), c = new TreeNode(root, "c"), d = new TreeNode(c, "d");
		root.getChildren().addAll(java.util.List.of(a, b, c));
		c.getChildren().add(d);
		TreePanel panel = new TreePanel(root);
		JXTreeTable table = panel.getTable();
		SwingUtilities.invokeAndWait(() -> {
			table.setRootVisible(true);
			table.expandAll();
			panel.setSize(400, 300);
			panel.doLayout();
			table.setSize(400, 300);
			table.doLayout();
		});
		click(table, 0, 0); // the root: everything below it
		assertTrue(a.isChecked() && b.isChecked() && c.isChecked() && d.isChecked() && root.isChecked());
		click(table, 2, InputEvent.CTRL_DOWN_MASK); // b only: the others are cleared
		assertTrue(b.isChecked());
		assertFalse(a.isChecked() || d.isChecked() || root.isChecked());
		assertEquals("/1", b.getKey());
	}

	@Test
	void aClickBelowTheLastRowChangesNothing() throws Exception {
		TreeNode root = new TreeNode(null, "root");
		root.getChildren().add(new TreeNode(root, "a"));
		JXTreeTable table = new TreePanel(root).getTable();
		SwingUtilities.invokeAndWait(() -> table.setSize(400, 300));
		click(table, table.getRowCount(), 0);
		assertFalse(root.isChecked());
	}
}
