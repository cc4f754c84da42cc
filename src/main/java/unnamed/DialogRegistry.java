package unnamed;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

/** The dialogs that are open at the moment, in the order they were opened. */
public final class DialogRegistry {
	private static final DialogRegistry INSTANCE = new DialogRegistry();
	private final List<Window> open = new ArrayList<>();

	public static DialogRegistry getInstance() {
		return INSTANCE;
	}

	public synchronized void register(Window dialog) {
		open.add(dialog);
	}

	/** The dialog opened at the index (0: the first still open). */
	public synchronized Window getDialog(int index) {
		return open.get(index);
	}

	public synchronized void unregister(Window dialog) {
		open.remove(dialog);
	}
}
