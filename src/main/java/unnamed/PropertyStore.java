package unnamed;

public class PropertyStore extends PropertyMap {
	private static final long serialVersionUID = 1L;

	private final StringBuilder text = new StringBuilder();

	public void setText(String text) {
		this.text.setLength(0);
		this.text.append(text);
	}

	public void append(String more) {
		text.append(more);
	}

	public String getText() {
		return text.toString();
	}
}
