package unnamed;

import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;

class OutputDropTarget extends DropTarget {

	private static final long serialVersionUID = 1L;

	final DuplicateFinderFrame owner;

	OutputDropTarget(DuplicateFinderFrame owner) {
		this.owner = owner;
	}

	@Override
	public synchronized void drop(DropTargetDropEvent event) {
		File file = InputDropTarget.droppedFile(event);
		if (file != null) {
			owner.outputField.setText(file.getAbsolutePath());
			owner.runButton.setEnabled(!owner.inputField.getText().isEmpty());
		}
	}
}
