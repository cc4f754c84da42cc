package unnamed;

/** A colour channel of a packed ARGB int, with its bit position. */
public enum Channel {
	ALPHA(24), RED(16), GREEN(8), BLUE(0);

	/** The channel's lowest bit in the packed int. */
	public final int shift;

	Channel(int shift) {
		this.shift = shift;
	}
}
