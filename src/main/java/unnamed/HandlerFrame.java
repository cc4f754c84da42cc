package unnamed;

import java.awt.KeyboardFocusManager;

import javax.swing.JFrame;

/**
 * A frame whose key handler sees each key typed in it first; the keys it takes go no further.
 */
public class HandlerFrame extends JFrame {
	private final KeyHandler handler;

	public HandlerFrame(KeyHandler handler) {
		this.handler = handler;
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(e -> isFocused() && this.handler.handleKeyEvent(e));
	}
}
