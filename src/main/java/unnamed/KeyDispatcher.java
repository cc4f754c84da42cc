package unnamed;

import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;

class KeyDispatcher implements KeyEventDispatcher {

	final KeyEventHook hook;

	KeyDispatcher(KeyEventHook hook) {
		this.hook = hook;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		return hook.listener.acceptsInput() && hook.listener.handleKeyEvent(e);
	}
}
