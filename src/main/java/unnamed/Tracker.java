package unnamed;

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

	void add(long read, long written) {
		bytesRead += read;
		bytesWritten += written;
	}

	public String getSource() {
		return PathChecks.formatSize(bytesRead);
	}

	public String getTarget() {
		return PathChecks.formatSize(bytesWritten);
	}
}
