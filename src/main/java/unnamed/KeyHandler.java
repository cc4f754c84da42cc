package unnamed;

import java.awt.event.KeyEvent;

public interface KeyHandler {

	boolean handleKeyEvent(KeyEvent event);

	default boolean acceptsInput() {
		return true;
	}
}
