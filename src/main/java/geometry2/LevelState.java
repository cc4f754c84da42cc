/*
 * Holds one shared int level behind static accessors; the class cannot be instantiated.
 */
package geometry2;

public class LevelState {
	private static int level;

	static {
		if (fallbackLevel() == 0) {
			setLevel(98);
		}
	}

	private LevelState() {
	}

	/**
	 * @param level
	 *            the level to set
	 */
	public static void setLevel(int level) {
		LevelState.level = level;
	}

	/**
	 * @return the level
	 */
	public static int getLevel() {
		return level;
	}

	/**
	 * Returns 70 while level is 0, so the static block, running at level 0, skips setLevel.
	 */
	public static int fallbackLevel() {
		int stateBefore = LevelState.getLevel();
		if (stateBefore == 0) {
			return 70;
		} else
			return 0;

	}

}
