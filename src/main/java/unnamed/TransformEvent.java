package unnamed;

import java.util.EventObject;

public class TransformEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public TransformEvent(Object source) {
		super(source);
	}
}
