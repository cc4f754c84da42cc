package unnamed;

/** A counter of scans or objects: set, counted up and read. */
public class ScanCounter {

	private int count;

	public ScanCounter() {
	}

	public ScanCounter(int count) {
		this.count = count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void increment() {
		count++;
	}

	/** The count before counting one up (the next row's number). */
	public int next() {
		return count++;
	}
}
