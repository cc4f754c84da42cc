package unnamed;

/** A tag with the range of its value in a tagged-node file, from start (included) to end (excluded). */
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
