package unnamed;

/** What ScanWindow's index task has read and written so far, while it runs. */
public class Tracker {

	private volatile boolean running;
	private volatile long bytesRead;
	private volatile long bytesWritten;

	public boolean isRunning() {
		return running;
	}

	void setRunning(boolean running) {
		this.running = running;
	}

	/** Counts the bytes read from the sources and written to the target. */
	void add(long read, long written) {
		bytesRead += read;
		bytesWritten += written;
	}

	/** The size read from the sources so far. */
	public String getSource() {
		return PathChecks.formatSize(bytesRead);
	}

	/** The size written to the target so far. */
	public String getTarget() {
		return PathChecks.formatSize(bytesWritten);
	}
}
