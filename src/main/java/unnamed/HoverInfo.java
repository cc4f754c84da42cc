package unnamed;

/** What part of an entity the pointer is over, and its index (-1 for none). */
public class HoverInfo {

	public HoverKind kind;
	public int index = -1;

	public HoverInfo(HoverKind kind, int index) {
		this.kind = kind;
		this.index = index;
	}
}
