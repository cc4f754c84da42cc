package unnamed;

/**
 * Imports a file as a group under the target item of its file entry (see {@link Instance#open}),
 * then runs the completion handler; in the background when the entry asks for it.
 */
public class ImportTask {

	private final FileEntry entry;
	private Runnable completionHandler;
	private volatile Instance result;
	private Logger2 progressControl;
	private java.util.function.BiConsumer<Float, String> progressListener;
	private final java.util.List<FileEntry> entries = new java.util.ArrayList<>();

	public ImportTask(FileEntry entry) {
		this.entry = entry;
	}

	/** A task for its entry (may be null) and the entries added later, shown in the dialog, progress in percent. */
	public ImportTask(FileEntry entry, Flags2 progressDialog, java.util.function.BiConsumer<Float, String> progressListener, Runnable completionHandler) {
		this(entry);
		this.progressListener = progressListener;
		this.completionHandler = completionHandler;
	}

	/** The further entries to import, in order. */
	public java.util.List<FileEntry> getEntries() {
		return entries;
	}

	public void setCompletionHandler(Runnable completionHandler) {
		this.completionHandler = completionHandler;
	}

	/** The imported group (null until the import ran, or when there is no target). */
	public Instance getResult() {
		return result;
	}

	/** The log panel that shows the import's status. */
	public void setProgressControl(Logger2 progressControl) {
		this.progressControl = progressControl;
	}

	public Logger2 getProgressControl() {
		return progressControl;
	}

	public void execute() {
		java.util.List<FileEntry> all = new java.util.ArrayList<>(entries);
		if (entry != null)
			all.add(0, entry);
		Runnable run = () -> {
			for (int i = 0; i < all.size(); i++) {
				FileEntry current = all.get(i);
				if (progressListener != null)
					progressListener.accept(100F * i / all.size(), current.getFile().getName());
				if (current.getTarget() != null)
					result = Instance.open(current.getTarget(), current.getFile().toPath());
				if (current.getProgressMonitor() != null)
					current.getProgressMonitor().setProgress(100F);
			}
			if (progressListener != null)
				progressListener.accept(100F, "");
			if (completionHandler != null)
				completionHandler.run();
		};
		if (all.stream().anyMatch(FileEntry::isAsync))
			new Thread(run, "import").start();
		else
			run.run();
	}
}
