package unnamed;

public class HoverInfo {

	public HoverKind kind;
	public int index = -1;

	public HoverInfo(HoverKind kind, int index) {
		this.kind = kind;
		this.index = index;
	}
}
