package unnamed;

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

	public ImportTask(FileEntry entry, Flags2 progressDialog, java.util.function.BiConsumer<Float, String> progressListener, Runnable completionHandler) {
		this(entry);
		this.progressListener = progressListener;
		this.completionHandler = completionHandler;
	}

	public java.util.List<FileEntry> getEntries() {
		return entries;
	}

	public void setCompletionHandler(Runnable completionHandler) {
		this.completionHandler = completionHandler;
	}

	public Instance getResult() {
		return result;
	}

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
