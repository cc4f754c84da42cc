package unnamed;

public class TagEntry {
	private final Tag2 tag;
	private final long start;

	public TagEntry(Tag2 tag, long start) {
		this.tag = tag;
		this.start = start;
	}

	public Tag2 getTag() {
		return tag;
	}

	public long getStart() {
		return start;
	}
}
