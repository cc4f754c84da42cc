package unnamed;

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
