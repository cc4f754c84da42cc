package unnamed;

public class Factory implements Candidate {

	private final double x, y, z;
	private final int color, level, index;

	public Factory(Candidate source) {
		x = source.getX();
		y = source.getY();
		z = source.getZ();
		color = source.getColor();
		level = source.getLevel();
		index = source.getIndex();
	}

	@Override
	public int getColor() {
		return color;
	}

	@Override
	public double getX() {
		return x;
	}

	@Override
	public double getY() {
		return y;
	}

	@Override
	public double getZ() {
		return z;
	}

	@Override
	public int getLevel() {
		return level;
	}

	@Override
	public int getIndex() {
		return index;
	}
}
