package unnamed;

/** The text that names an action, a menu or a value. */
public class Caption {
	private final String text;

	public Caption(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	@Override
	public String toString() {
		return text;
	}
}
