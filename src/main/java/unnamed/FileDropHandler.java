package unnamed;

import java.awt.Color;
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
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;

public class FileDropHandler extends DropTargetAdapter {

	private final Component component;
	private final Border dropBorder;
	private final boolean highlight;
	private final Consumer<File[]> handler;
	private Border savedBorder;

	public FileDropHandler(Component component, Border dropBorder, boolean highlight, Consumer<File[]> handler) {
		this.component = component;
		this.dropBorder = dropBorder != null ? dropBorder : BorderFactory.createLineBorder(Color.BLUE, 2);
		this.highlight = highlight;
		this.handler = handler;
		new DropTarget(component, DnDConstants.ACTION_COPY, this, true);
	}

	public FileDropHandler(Component component, Consumer<File[]> handler) {
		this(component, null, false, handler);
	}

	public FileDropHandler(Component component, boolean highlight, Consumer<File[]> handler) {
		this(component, null, highlight, handler);
	}

	@Override
	public void dragEnter(DropTargetDragEvent event) {
		if (highlight && component instanceof JComponent jc) {
			savedBorder = jc.getBorder();
			jc.setBorder(dropBorder);
		}
	}

	@Override
	public void dragExit(DropTargetEvent event) {
		restoreBorder();
	}

	@Override
	public void drop(DropTargetDropEvent event) {
		restoreBorder();
		try {
			event.acceptDrop(DnDConstants.ACTION_COPY);
			List<?> files = (List<?>) event.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
			event.dropComplete(true);
			handler.accept(files.toArray(new File[0]));
		} catch (Exception e) {
			event.dropComplete(false);
			Log.logger.debug(Log.stackTrace(e));
		}
	}

	private void restoreBorder() {
		if (highlight && component instanceof JComponent jc) {
			jc.setBorder(savedBorder);
		}
	}
}
