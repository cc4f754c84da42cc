package unnamed;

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
