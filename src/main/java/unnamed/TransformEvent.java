package unnamed;

import java.util.EventObject;

/** A transform panel's transform changed; the source is the panel. */
public class TransformEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public TransformEvent(Object source) {
		super(source);
	}
}
