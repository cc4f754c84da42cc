package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;

public abstract class WatchedFileHandler {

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

	protected abstract String getDescription();

	protected abstract Choice processFile(File file, WatchEvent.Kind<Path> kind);

	protected boolean accepts(File file) {
		return !file.isDirectory();
	}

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

	@SuppressWarnings("unchecked")
	protected void notifyCreatedEvent(WatchEvent<?> event, Path file) {
		if (event.kind() != StandardWatchEventKinds.OVERFLOW) {
			processFile(file.toFile(), (WatchEvent.Kind<Path>) event.kind());
		}
	}

	public WatchService getWatcher() {
		return watcher;
	}

	public Source getSource() {
		return source;
	}
}
