package unnamed;

/** The named values of a registry event: the type of item it is for and the element. */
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
