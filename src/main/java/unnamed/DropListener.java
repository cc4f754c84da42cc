package unnamed;

import java.io.File;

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
