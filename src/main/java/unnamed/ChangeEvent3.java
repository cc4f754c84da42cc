package unnamed;

import java.util.EventObject;

/**
 * A change of the session's data, sent to every {@link DataListener}.
 */
public class ChangeEvent3 extends EventObject {

	private static final long serialVersionUID = 1L;

	public ChangeEvent3(Object source) {
		super(source);
	}
}
