package unnamed;

/** Run after the key field gains focus: selects its text so that typing replaces it. */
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
