package unnamed;

import java.io.File;

/** Adds the files dropped on MainWindow3 to its table. */
class DropListener implements DropHandler.Listener {
	private final MainWindow3 owner;

	DropListener(MainWindow3 owner) {
		this.owner = owner;
	}

	@Override
	public void filesDropped(File[] files) {
		owner.addFiles(files);
	}
}
