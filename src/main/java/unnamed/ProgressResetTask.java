package unnamed;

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
