package unnamed;

public class TypedEvent extends EventArgs {
	private static final long serialVersionUID = 1L;

	public TypedEvent(String type, Element2 element) {
		put("type", type);
		put("element", element);
	}

	public String getType() {
		return (String) get("type");
	}
}
