package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTable;

class TablePopupListener extends MouseAdapter {

	private final JTable table;
	private final JPopupMenu popup;

	TablePopupListener(JTable table, JPopupMenu popup) {
		this.table = table;
		this.popup = popup;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		show(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		show(e);
	}

	private void show(MouseEvent e) {
		if (e.isPopupTrigger()) {
			int row = table.rowAtPoint(e.getPoint());
			if (row >= 0) {
				table.setRowSelectionInterval(row, row);
			}
			popup.show(table, e.getX(), e.getY());
		}
	}
}
