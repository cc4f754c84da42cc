package unnamed;

/**
 * A reference given as text and the type it stands for (a URI, a path, ...).
 */
public class Clipboard2<T> {

	private final String text;
	private final Class<T> type;

	public Clipboard2(String text, Class<T> type) {
		this.text = text;
		this.type = type;
	}

	public String getText() {
		return text;
	}

	public Class<T> getType() {
		return type;
	}
}
