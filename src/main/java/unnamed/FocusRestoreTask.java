package unnamed;

class FocusRestoreTask implements Runnable {

	private final PlaceholderFocusListener listener;

	FocusRestoreTask(PlaceholderFocusListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.owner.keyField.selectAll();
	}
}
