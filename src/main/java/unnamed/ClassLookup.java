package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The register of the boards that exist: their listeners hear of each board made. */
public final class ClassLookup {

	private static final ClassLookup instance = new ClassLookup();

	private final List<ObjectEventListener> listeners = new CopyOnWriteArrayList<>();

	private ClassLookup() {
	}

	public static ClassLookup getInstance() {
		return instance;
	}

	public void addListener(ObjectEventListener listener) {
		listeners.add(listener);
	}

	/** A board was made (an import, say): the listeners hear of it. */
	public void fireAdded(Board board) {
		for (ObjectEventListener l : listeners)
			l.objectAdded(board);
	}

	/** @return the configuration of the current session (the application's own when there is none) */
	public Config getConfig() {
		return AppContext3.getInstance().getConfig();
	}
}
