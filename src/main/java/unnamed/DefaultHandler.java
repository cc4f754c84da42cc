package unnamed;

public class DefaultHandler implements Element2 {

	private final Element2 element;

	public DefaultHandler(Element2 element) {
		this.element = element;
	}

	@Override
	public long getId() {
		return element == null ? 0 : element.getId();
	}

	@Override
	public Object getProperty(PropertyKind kind) {
		return element == null ? null : element.getProperty(kind);
	}

	@Override
	public EnableState getKindState(PropertyKind kind) {
		return element == null ? EnableState.HIDDEN : element.getKindState(kind);
	}
}
