package unnamed;

public class TagRange extends TagEntry {
	private final long end;

	public TagRange(Tag2 tag, long start, long end) {
		super(tag, start);
		this.end = end;
	}

	public long getEnd() {
		return end;
	}
}
