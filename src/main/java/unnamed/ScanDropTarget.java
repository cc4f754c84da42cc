package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.List;

class ScanDropTarget extends DropTarget {

	final ScanDialog owner;

	ScanDropTarget(final ScanDialog owner) {
		this.owner = owner;
	}

	@Override
	public synchronized void drop(final DropTargetDropEvent event) {
		if (!event.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
			event.rejectDrop();
			return;
		}
		event.acceptDrop(DnDConstants.ACTION_COPY);
		try {
			List<?> files = (List<?>) event.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
			if (!files.isEmpty() && owner.pathField != null)
				owner.pathField.setText(((File) files.get(0)).getPath());
			event.dropComplete(true);
		} catch (Exception e) {
			event.dropComplete(false);
		}
	}
}
