package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CalculationTask extends Thread {

	private final List<Board> boards;
	private final List<PropertyMap> params;
	private final String label;
	private final LogOutput log;
	private final List<Controller> views;
	private final List<ProgressListener> listeners = new ArrayList<>();
	private volatile boolean cancelled;

	CalculationTask(List<Board> boards, List<PropertyMap> params, String label, LogOutput log, List<Controller> views) {
		this.boards = new ArrayList<>(boards);
		this.params = new ArrayList<>(params);
		this.label = label;
		this.log = log;
		this.views = views;
		setDaemon(true);
	}

	public void addProgressListener(ProgressListener listener) {
		listeners.add(listener);
	}

	public void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		int total = boards.size();
		for (int i = 0; i < total && !cancelled; i++) {
			Board board = boards.get(i);
			board.reload();
			for (var entry : params.get(i).entrySet()) {
				String key = String.valueOf(entry.getKey());
				board.values.put(key, entry.getValue());
				if (entry.getValue() instanceof Boolean flag)
					board.states.put(key, flag ? 1 : 0);
			}
			board.fireEvent(EventType.RECALCULATE_SHAPE, false);
			if (log != null)
				log.log(label, board.getName());
			for (ProgressListener l : listeners)
				l.onProgress(i + 1, total);
		}
		for (Controller view : views)
			view.refresh();
	}
}
