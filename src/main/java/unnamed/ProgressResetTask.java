package unnamed;

/** Hides and empties the progress bar of the board project window. */
class ProgressResetTask implements Runnable {

	final MainFrame2 owner;

	ProgressResetTask(MainFrame2 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.progressDialog.setVisible(false);
		owner.progressDialog.setValue(0);
		owner.progressDialog.setText("");
	}
}
