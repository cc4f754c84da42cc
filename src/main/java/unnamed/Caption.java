package unnamed;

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
