package unnamed;

public class ChangeEvent2 {

	private final EventType2 type;
	private final Object source;
	private final ClickEvent element;

	public ChangeEvent2(EventType2 type, Object source, ClickEvent element) {
		this.type = type;
		this.source = source;
		this.element = element;
	}

	public EventType2 getType() {
		return type;
	}

	public Object getSource() {
		return source;
	}

	public ClickEvent getElement() {
		return element;
	}
}
