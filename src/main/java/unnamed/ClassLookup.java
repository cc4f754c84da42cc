package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The register of the boards that exist: their listeners hear of each board made. It also finds the
 * configuration that an entity's records belong to: the configuration it was made with.
 */
public final class ClassLookup {

	private static final ClassLookup instance = new ClassLookup();

	private final List<ObjectEventListener> listeners = new CopyOnWriteArrayList<>();
	private final List<Board> boards = new CopyOnWriteArrayList<>();
	/** The render passes (the first commit registers none). */
	private final List<Pass> passes = new CopyOnWriteArrayList<>();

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
		boards.add(board);
		for (ObjectEventListener l : listeners)
			l.objectAdded(board);
	}

	/** @return the configuration of the current session (the application's own when there is none) */
	public Config getConfig() {
		return AppContext3.getInstance().getConfig();
	}

	/** The entity's configuration, or null when it has none (it was never initialised). */
	public static Config lookup(Entity entity) {
		return entity.getCredentials();
	}

	/** The boards made so far, in order. */
	public List<Board> getBoards() {
		return new java.util.ArrayList<>(boards);
	}

	/** The render passes of the boards. */
	public List<Pass> getPasses() {
		return new java.util.ArrayList<>(passes);
	}
}
