package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.ClosedWatchServiceException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;

/**
 * Watches folders of a session for files that are made, changed or deleted, and hands each such
 * file to {@link #processFile}; a background thread takes the folders' events once a folder is
 * watched. A file can also be handed over at once ({@link #load}).
 */
public abstract class WatchedFileHandler {

	protected final Session2 session;
	private final WatchService watchService;
	private Thread thread;

	protected WatchedFileHandler(Session2 session) throws IOException {
		this.session = session;
		this.watchService = FileSystems.getDefault().newWatchService();
	}

	/** What the handler watches for, for the log. */
	protected abstract String getDescription();

	/** Handles a file of an event of the kind. */
	protected abstract Choice processFile(File file, WatchEvent.Kind<Path> kind);

	/** Hands the file over as if it had just been made. */
	public Choice load(File file) {
		return processFile(file, StandardWatchEventKinds.ENTRY_CREATE);
	}

	/** Watches the folder for files that are made, changed or deleted. */
	public synchronized void watch(Path folder) throws IOException {
		folder.register(watchService, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_MODIFY,
				StandardWatchEventKinds.ENTRY_DELETE);
		if (thread == null) {
			thread = new Thread(this::run, getDescription());
			thread.setDaemon(true);
			thread.start();
		}
	}

	private void run() {
		try {
			while (true) {
				WatchKey key = watchService.take();
				processWatchKey(key, null);
				key.reset();
			}
		} catch (InterruptedException | ClosedWatchServiceException e) {
			Log.logger.debug(getDescription() + " " + e);
		}
	}

	/** Handles the events of the key (those of the path only, when one is given). */
	protected void processWatchKey(WatchKey key, Path path) {
		for (WatchEvent<?> event : key.pollEvents()) {
			if (event.context() instanceof Path name) {
				Path file = ((Path) key.watchable()).resolve(name);
				if (path == null || file.equals(path))
					notifyCreatedEvent(event, file);
			}
		}
	}

	/** Hands the file of the event over to {@link #processFile} (overflow events are left out). */
	@SuppressWarnings("unchecked")
	protected void notifyCreatedEvent(WatchEvent<?> event, Path file) {
		if (event.kind() != StandardWatchEventKinds.OVERFLOW)
			processFile(file.toFile(), (WatchEvent.Kind<Path>) event.kind());
	}

	/** Stops watching. */
	public void close() throws IOException {
		watchService.close();
	}
}
