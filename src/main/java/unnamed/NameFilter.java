package unnamed;

public class NameFilter {

	private final String pattern;

	public NameFilter(String pattern) {
		this.pattern = pattern;
	}

	public String getPattern() {
		return pattern;
	}
}
