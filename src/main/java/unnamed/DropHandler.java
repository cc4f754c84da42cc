package unnamed;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.io.File;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;

public class DropHandler extends DropTargetAdapter {

	public interface Listener {
		void filesDropped(File[] files);
	}

	private final Component component;
	private final Border dragBorder;
	private final boolean showBorder;
	private final Listener listener;
	private Border normalBorder;

	public DropHandler(Component component, Listener listener) {
		this(component, (Border) null, false, listener);
	}

	public DropHandler(Component component, String hint, boolean showBorder, Listener listener) {
		this(component, BorderFactory.createTitledBorder(hint), showBorder, listener);
	}

	public DropHandler(Component component, Border dragBorder, boolean showBorder, Listener listener) {
		this.component = component;
		this.dragBorder = dragBorder;
		this.showBorder = showBorder;
		this.listener = listener;
		new DropTarget(component, DnDConstants.ACTION_COPY_OR_MOVE, this, true);
	}

	@Override
	public void dragEnter(DropTargetDragEvent event) {
		if (showBorder && dragBorder != null && component instanceof JComponent c) {
			normalBorder = c.getBorder();
			c.setBorder(dragBorder);
		}
	}

	@Override
	public void dragExit(DropTargetEvent event) {
		restoreBorder();
	}

	@Override
	public void drop(DropTargetDropEvent event) {
		restoreBorder();
		if (!event.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
			event.rejectDrop();
			return;
		}
		event.acceptDrop(DnDConstants.ACTION_COPY);
		try {
			List<?> files = (List<?>) event.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
			listener.filesDropped(files.toArray(new File[0]));
			event.dropComplete(true);
		} catch (Exception e) {
			Log.logger.error(Log.stackTrace(e));
			event.dropComplete(false);
		}
	}

	private void restoreBorder() {
		if (showBorder && dragBorder != null && component instanceof JComponent c) {
			c.setBorder(normalBorder);
		}
	}
}
