package unnamed;

public class TaskLog {
	private final FileEntry entry;

	public TaskLog(FileEntry entry) {
		this.entry = entry;
	}

	public void complete() {
		Log.logger.info(entry.getFile().getName());
		if (entry.getProgressPanel() != null) {
			entry.getProgressPanel().setIndeterminate(false);
		}
	}

	public void fail(String message) {
		Log.logger.error(message + entry.getFile().getName());
		if (entry.getProgressPanel() != null) {
			entry.getProgressPanel().setIndeterminate(false);
		}
	}
}
