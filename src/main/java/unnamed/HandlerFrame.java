package unnamed;

import java.awt.KeyboardFocusManager;

import javax.swing.JFrame;

public class HandlerFrame extends JFrame {
	private final KeyHandler handler;

	public HandlerFrame(KeyHandler handler) {
		this.handler = handler;
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(e -> isFocused() && this.handler.handleKeyEvent(e));
	}
}
