package unnamed;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

public final class DialogRegistry {
	private static final DialogRegistry INSTANCE = new DialogRegistry();
	private final List<Window> open = new ArrayList<>();

	public static DialogRegistry getInstance() {
		return INSTANCE;
	}

	public synchronized void register(Window dialog) {
		open.add(dialog);
	}

	public synchronized Window getDialog(int index) {
		return open.get(index);
	}

	public synchronized void unregister(Window dialog) {
		open.remove(dialog);
	}
}
