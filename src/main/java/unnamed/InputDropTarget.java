package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.List;

class InputDropTarget extends DropTarget {

	private static final long serialVersionUID = 1L;

	final DuplicateFinderFrame owner;

	InputDropTarget(DuplicateFinderFrame owner) {
		this.owner = owner;
	}

	@Override
	public synchronized void drop(DropTargetDropEvent event) {
		File file = droppedFile(event);
		if (file != null) {
			owner.inputField.setText(file.getAbsolutePath());
			owner.runButton.setEnabled(!owner.outputField.getText().isEmpty());
		}
	}

	static File droppedFile(DropTargetDropEvent event) {
		try {
			event.acceptDrop(DnDConstants.ACTION_COPY);
			List<?> files = (List<?>) event.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
			event.dropComplete(true);
			return files.isEmpty() ? null : (File) files.get(0);
		} catch (Exception e) {
			Log.logger.error(Log.describe(e));
			return null;
		}
	}
}
