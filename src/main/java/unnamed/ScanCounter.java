package unnamed;

/** Hands out the numbers of the rows that a scan adds, from a first number on. */
public class ScanCounter {

	private int next;

	public ScanCounter(int first) {
		next = first;
	}

	/** The next row's number. */
	public int next() {
		return next++;
	}
}
