package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import javax.swing.JProgressBar;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class TreeNodeCellRendererTest {

	@Test
	void aRowWithARunningJobShowsItsBarAndOtherRowsTheirText() {
		Context job = new Context();
		job.setProgress(40);
		FileNode root = new FileNode();
		FileNode running = new FileNode();
		running.setContent(new NodeWrapper(job));
		root.add(running);
		root.add(new NodeWrapper("idle"));
		ColumnTreeModel model = new ColumnTreeModel(root, List.of(Context.getDefaultKey()), List.of(Context.getDefaultKey()));
		TreeHost host = new TreeHost(model, new PropertyMap(), false, 0, null, null, null, null) {
			@Override
			protected FileNode getRootNode() {
				return root;
			}
		};
		TreeNodeCellRenderer renderer = new TreeNodeCellRenderer(host);
		JTable table = new JTable();

		JProgressBar bar = (JProgressBar) renderer.getTableCellRendererComponent(table, "x", false, false, 0, 0);
		assertSame(job.getProgressPanel().getBar(), bar);
		assertEquals(40, bar.getValue());
		assertSame(renderer, renderer.getTableCellRendererComponent(table, "x", false, false, 1, 0));
		assertEquals("", renderer.getText());
	}
}
