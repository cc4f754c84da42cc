package unnamed;

/** A filter of file names by a glob pattern (the part after "glob:" of a path matcher). */
public class NameFilter {

	private final String pattern;

	public NameFilter(String pattern) {
		this.pattern = pattern;
	}

	public String getPattern() {
		return pattern;
	}
}
