package unnamed;

public class EventArgs extends PropertyMap {
	private static final long serialVersionUID = 1L;
}
