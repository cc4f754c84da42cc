package unnamed;

public class ColorOptions {
	final EnableState color;
	final EnableState drawn;
	final EnableState drawnInMap;
	final EnableState drawnIn3d;
	final EnableState localize;
	final EnableState name;

	public ColorOptions(EnableState color, EnableState drawn, EnableState drawnInMap, EnableState drawnIn3d,
			EnableState localize, EnableState name) {
		this.color = color;
		this.drawn = drawn;
		this.drawnInMap = drawnInMap;
		this.drawnIn3d = drawnIn3d;
		this.localize = localize;
		this.name = name;
	}
}
