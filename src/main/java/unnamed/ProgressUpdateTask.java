package unnamed;

/** Sets the progress bar of the board project window to the percentage done. */
class ProgressUpdateTask implements Runnable {

	final MainFrame2 owner;
	final int percent;

	ProgressUpdateTask(MainFrame2 owner, int percent) {
		this.owner = owner;
		this.percent = percent;
	}

	@Override
	public void run() {
		owner.progressDialog.setValue(percent);
	}
}
