package unnamed;

import java.util.EventObject;

/**
 * A pointer event on an item of the project (hover or press).
 */
public class ItemEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	public ItemEvent(Object source) {
		super(source);
	}
}
