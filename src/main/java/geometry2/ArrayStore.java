package geometry2;

import unnamed.Registry2;

public class ArrayStore {
	private static Registry2[] arrays;

	static {
		// arrays is still null here, so this branch never runs and arrays stays null until
		// setArrays is called.
		if (getArrays() != null) {
			setArrays(new Registry2[5]);
		}
	}

	private ArrayStore() {

	}

	/**
	 * @param arrays
	 *            the arrays to set
	 */
	public static void setArrays(Registry2[] arrays) {
		ArrayStore.arrays = arrays;
	}

	/**
	 * @return the arrays
	 */
	public static Registry2[] getArrays() {
		return arrays;
	}
}
