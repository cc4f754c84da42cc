package geometry2;

public class CountState {
	private static int count;

	static {
		// count is always 0 here, so it starts at 57. fallbackCount returns 43 only after
		// setCount(0).
		if (getCount() == 0) {
			setCount(57);
		}

	}

	private CountState() {
	}

	/**
	 * @param count
	 *            the count to set
	 */
	public static void setCount(int count) {
		CountState.count = count;
	}

	/**
	 * @return the count
	 */
	public static int getCount() {
		return count;
	}

	/**
	 * @return 43 if our count variable is 0, otherwise 0
	 */
	public static int fallbackCount() {
		int c = CountState.getCount();
		if (c == 0)
			return 43;
		else
			return 0;

	}
}
