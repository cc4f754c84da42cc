/*
 * Paints row n as a progress bar for the nth child of the host tree's root. That node's context
 * supplies the progress value and the ProgressPanel that holds the bar. Zero progress, a missing
 * context or panel, or any exception falls back to the text renderer.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class TreeNodeCellRenderer extends DefaultTableCellRenderer {

	public TreeNodeCellRenderer(final TreeHost host) {
		treeHost = host;
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value,
			final boolean isSelected, final boolean hasFocus, final int row, final int column) {
		final TreeItem root = (TreeItem) treeHost.getTree().getRoot().getChildAt(row);
		String status = "";
		try {
			final NodeWrapper node = root.getNode();
			final Context ctx = node != null ? node.getContext() : null;
			int progress = ctx != null ? ctx.getProgress() : 0;
			if (progress == 0)
				;
			else {
				// Progress above 100 is clamped, so a value of 130 shows a full bar.
				if (progress > 100)
					progress = 100;
				final ProgressPanel bar = ctx.getProgressPanel();
				if (bar != null) {
					bar.getBar().setValue(progress);
					return bar.getBar();
				}
			}
		} catch (Exception exc) {
			Log.logger.error(exc);
		}
		super.getTableCellRendererComponent(table, status, isSelected, hasFocus, row, column);
		return this;
	}


	private TreeHost treeHost;
}
