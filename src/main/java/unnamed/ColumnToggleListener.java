package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ColumnToggleListener implements ActionListener {

	private final ExportDialog dialog;
	private final int column;

	public ColumnToggleListener(ExportDialog dialog, int column) {
		this.dialog = dialog;
		this.column = column;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.refreshColumn(column, ((javax.swing.AbstractButton) e.getSource()).isSelected());
	}
}
