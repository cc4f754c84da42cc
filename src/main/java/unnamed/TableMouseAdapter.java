package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class TableMouseAdapter extends MouseAdapter {

	private final SequenceEditor editor;

	public TableMouseAdapter(SequenceEditor editor) {
		this.editor = editor;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		editor.setSelectedItems(editor.table.getSelectedRows());
	}
}
