package options;

/**
 * A target level's settings: a mode (0 to 6; 4 to 6 are numbered levels) and four options.
 */
public class TargetLevel {
	/** The highest mode. */
	public static final int MAX_MODE = 6;
	private int mode;
	private boolean optionOne, optionTwo, optionThree, optionFour;

	public int getMode() {
		return mode;
	}

	/**
	 * Sets the mode; with {@code clamp} a mode out of 0..6 is taken to the nearest end, otherwise
	 * it is refused; without {@code keepOptions} the four options are cleared.
	 */
	public void setMode(int mode, boolean clamp, boolean keepOptions) {
		if (mode < 0 || mode > MAX_MODE) {
			if (!clamp)
				throw new IllegalArgumentException("mode " + mode);
			mode = Math.max(0, Math.min(MAX_MODE, mode));
		}
		this.mode = mode;
		if (!keepOptions)
			optionOne = optionTwo = optionThree = optionFour = false;
	}

	public boolean isOptionOne() {
		return optionOne;
	}

	public void setOptionOne(boolean optionOne) {
		this.optionOne = optionOne;
	}

	public boolean isOptionTwo() {
		return optionTwo;
	}

	public void setOptionTwo(boolean optionTwo) {
		this.optionTwo = optionTwo;
	}

	public boolean isOptionThree() {
		return optionThree;
	}

	public void setOptionThree(boolean optionThree) {
		this.optionThree = optionThree;
	}

	public boolean isOptionFour() {
		return optionFour;
	}

	public void setOptionFour(boolean optionFour) {
		this.optionFour = optionFour;
	}
}
