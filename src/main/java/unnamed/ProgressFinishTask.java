package unnamed;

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
