package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ClassLookup {

	private static final ClassLookup instance = new ClassLookup();

	private final List<ObjectEventListener> listeners = new CopyOnWriteArrayList<>();
	private final List<Board> boards = new CopyOnWriteArrayList<>();
	private final List<Pass> passes = new CopyOnWriteArrayList<>();

	private ClassLookup() {
	}

	public static ClassLookup getInstance() {
		return instance;
	}

	public void addListener(ObjectEventListener listener) {
		listeners.add(listener);
	}

	public void fireAdded(Board board) {
		boards.add(board);
		for (ObjectEventListener l : listeners)
			l.objectAdded(board);
	}

	public Config getConfig() {
		return AppContext3.getInstance().getConfig();
	}

	public static Config lookup(Entity entity) {
		return entity.getCredentials();
	}

	public List<Board> getBoards() {
		return new java.util.ArrayList<>(boards);
	}

	public List<Pass> getPasses() {
		return new java.util.ArrayList<>(passes);
	}
}
