package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.SwingWorker;

public class SearchJob extends SwingWorker<List<ClickEvent>, Void> {
	static final double THRESHOLD = 0.03;

	private final Credentials credentials;
	private final List<SearchResult> inputs;
	private final List<? extends ObjectResult> results;
	private final boolean showResults;
	private final boolean reset;
	private final Predicate<ObjectResult> filter;

	public SearchJob(Credentials credentials, List<SearchResult> inputs, List<? extends ObjectResult> results, boolean retainExisting,
			SearchMode mode, boolean autoFetch, boolean showResults, boolean searchAll, boolean selectionMode, boolean complete,
			boolean reset, Predicate<ObjectResult> filter) {
		this.credentials = credentials;
		this.inputs = inputs;
		this.results = results;
		this.showResults = showResults;
		this.reset = reset;
		this.filter = filter;
	}

	@Override
	protected List<ClickEvent> doInBackground() {
		if (reset)
			results.clear();
		results.removeIf(filter.negate());
		List<ClickEvent> found = new ArrayList<>();
		credentials.getEventBus().getInstance().forEachEvent(e -> {
			Bounds box = e.getBounds().expand(THRESHOLD);
			if (box.isValid() && inputs.stream().anyMatch(in -> box.contains(in.location().x, in.location().y, in.location().z)))
				found.add(e);
		});
		return found;
	}

	@Override
	protected void done() {
		try {
			List<ClickEvent> found = get();
			Log.logger.info("search: " + found.size() + " of " + inputs.size() + " inputs matched");
			if (showResults && Session3.getInstance() != null)
				found.forEach(Session3.getInstance()::select);
		} catch (Exception e) {
			Log.logger.error(Log.stackTrace(e));
		}
	}
}
