package unnamed;

/** How the propagate and transparency options of a display options panel are offered. */
public class DrawOptions {
	final EnableState propagate;
	final EnableState transparency;

	public DrawOptions(EnableState propagate, EnableState transparency) {
		this.propagate = propagate;
		this.transparency = transparency;
	}
}
