package unnamed;

/** A tag read or written at an offset of a tagged-node file. */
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

	/** The offset of the tag's value in the file. */
	public long getStart() {
		return start;
	}
}
