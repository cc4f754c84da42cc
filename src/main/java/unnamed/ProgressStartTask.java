package unnamed;

/** Shows the progress bar of the board project window for a running calculation. */
class ProgressStartTask implements Runnable {

	final MainFrame2 owner;

	ProgressStartTask(MainFrame2 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.progressDialog.setIndeterminate(false);
		owner.progressDialog.setVisible(true);
	}
}
