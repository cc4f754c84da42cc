package unnamed;

/** The calculation of the board project window is over: its bar shows it done and its views show the results. */
class ProgressFinishTask implements Runnable {

	final MainFrame2 owner;

	ProgressFinishTask(MainFrame2 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.progressDialog.setValue(100);
		owner.refreshViews();
	}
}
