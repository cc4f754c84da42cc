package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;

/**
 * Handles the files of a folder: {@link #load} hands each file of a folder to
 * {@link #processFile}, {@link #watch} then hands it each file created, changed or deleted there
 * (from a daemon thread). Subclasses say what a file means to them.
 */
public abstract class WatchedFileHandler {

	/** The watched folder, as the settings show it. */
	public record Source(Path location) {
		public Path getLocation() {
			return location;
		}
	}

	protected final Session2 session;
	private WatchService watcher;
	private Source source;

	protected WatchedFileHandler(Session2 session) throws IOException {
		this.session = session;
	}

	/** What the handler does, for the log. */
	protected abstract String getDescription();

	/** Handles one file after the event of the kind. */
	protected abstract Choice processFile(File file, WatchEvent.Kind<Path> kind);

	/** Whether the handler takes the file: every regular file unless a subclass says otherwise. */
	protected boolean accepts(File file) {
		return !file.isDirectory();
	}

	/** Hands each file of the folder to {@link #processFile}; FAIL when one failed, SKIP when it is no folder. */
	public Choice load(File folder) {
		File[] files = folder.listFiles();
		if (files == null) {
			return Choice.SKIP;
		}
		Choice result = Choice.SUCCESS;
		for (File file : files) {
			if (processFile(file, StandardWatchEventKinds.ENTRY_CREATE) == Choice.FAIL) {
				result = Choice.FAIL;
			}
		}
		return result;
	}

	/** Watches the folder from now on (a second call watches it too). */
	public void watch(Path folder) {
		try {
			if (watcher == null) {
				watcher = FileSystems.getDefault().newWatchService();
				Thread thread = new Thread(this::run, getDescription());
				thread.setDaemon(true);
				thread.start();
			}
			folder.register(watcher, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_MODIFY,
					StandardWatchEventKinds.ENTRY_DELETE);
			source = new Source(folder);
		} catch (IOException e) {
			Log.logger.error(Log.stackTrace(e));
		}
	}

	private void run() {
		try {
			while (true) {
				WatchKey key = watcher.take();
				processWatchKey(key, null);
				key.reset();
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Hands the events of the key (only those of {@code path} unless it is null) on. */
	protected void processWatchKey(WatchKey key, Path path) {
		for (WatchEvent<?> event : key.pollEvents()) {
			if (event.context() instanceof Path name) {
				Path file = ((Path) key.watchable()).resolve(name);
				if (path == null || file.equals(path)) {
					notifyCreatedEvent(event, file);
				}
			}
		}
	}

	/** Hands the file of the event to {@link #processFile}. */
	@SuppressWarnings("unchecked")
	protected void notifyCreatedEvent(WatchEvent<?> event, Path file) {
		if (event.kind() != StandardWatchEventKinds.OVERFLOW) {
			processFile(file.toFile(), (WatchEvent.Kind<Path>) event.kind());
		}
	}

	/** The watch service, or null before {@link #watch}. */
	public WatchService getWatcher() {
		return watcher;
	}

	/** The folder watched last, or null before {@link #watch}. */
	public Source getSource() {
		return source;
	}
}
