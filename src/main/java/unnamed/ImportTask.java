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

	public ImportTask(FileEntry entry) {
		this.entry = entry;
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
		Runnable run = () -> {
			if (entry.getTarget() != null)
				result = Instance.open(entry.getTarget(), entry.getFile().toPath());
			if (entry.getProgressMonitor() != null)
				entry.getProgressMonitor().setProgress(100F);
			if (completionHandler != null)
				completionHandler.run();
		};
		if (entry.isAsync())
			new Thread(run, "import").start();
		else
			run.run();
	}
}
