/*
 * Pairs two objects; the constructor puts its first argument in second and its second in first. A
 * static initState flag, set to 9 during class initialisation, controls returnMask and the
 * constructor's logging.
 */
package unnamed;

/**
 * ObjectPair holds two objects.
 */

public class ObjectPair
{

	public static int returnMask() {
		// Gives 0x3f only after setInitState(0) has been called.
		return (getInitState() == 0) ? 0x3f
				: 0;
	}

	private Object first = null;
	private static int initState = 0;
	private Object second = null;

	static {
		// The field initialiser runs first, so this always sets 9 at class load.
		if (getInitState() == 0)
			setInitState(9);
	}

	public ObjectPair(Object shadow, Object child) {
		this.second = shadow;
		this.first = child;

		if (ObjectPair.getInitState() == 0)
			Logger2.verbose("");

		return;
	}

	/**
	 * @return first
	 */
	public Object getFirst() {
		return this.first;
	}

	/**
	 * @return second
	 */
	public Object getSecond() {
		return this.second;
	}

	/**
	 * @param o second
	 */
	public void setSecond(Object o) {
		this.second = o;
	}

	public static void setInitState(int initState) {
		ObjectPair.initState = initState;
	}

	public static int getInitState() {
		return initState;
	}

}
// EOF
