package unnamed;

import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;

/** Passes every key event of the application to the handler of a {@link KeyEventHook} first; a key it takes goes no further. */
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
