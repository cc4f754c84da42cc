package options;

public class TargetLevel {
	public static final int MAX_MODE = 6;
	private int mode;
	private boolean optionOne, optionTwo, optionThree, optionFour;

	public int getMode() {
		return mode;
	}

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
