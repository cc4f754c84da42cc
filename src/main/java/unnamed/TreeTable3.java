package unnamed;

import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;

public class TreeTable3 extends JXTreeTable {

	private static final long serialVersionUID = 1L;

	final TableSettings settings;

	public TreeTable3(ProjectEditor editor, ColumnTreeModel model, TableSettings settings, int rowHeight) {
		super(model);
		this.settings = settings;
		setRowHeight(rowHeight);
		setRootVisible(false);
		getSelectionModel().addListSelectionListener(e -> {
			TreePath path = getPathForRow(getSelectedRow());
			if (!e.getValueIsAdjusting() && path != null && path.getLastPathComponent() instanceof PageHolder holder) {
				editor.showSelectedPage(holder, true);
			}
		});
	}
}
