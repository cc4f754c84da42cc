package unnamed;

import java.awt.event.KeyEvent;

/** A window or panel that takes key events; true when the key is accepted. */
public interface KeyHandler {

	boolean handleKeyEvent(KeyEvent event);

	/** Whether the handler takes input now. */
	default boolean acceptsInput() {
		return true;
	}
}
