package unnamed;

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

	public int next() {
		return count++;
	}
}
