package unnamed;

public enum Channel {
	ALPHA(24), RED(16), GREEN(8), BLUE(0);

	public final int shift;

	Channel(int shift) {
		this.shift = shift;
	}
}
