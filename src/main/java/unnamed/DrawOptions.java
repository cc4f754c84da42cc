package unnamed;

public class DrawOptions {
	final EnableState propagate;
	final EnableState transparency;

	public DrawOptions(EnableState propagate, EnableState transparency) {
		this.propagate = propagate;
		this.transparency = transparency;
	}
}
