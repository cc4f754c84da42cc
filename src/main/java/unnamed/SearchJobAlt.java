package unnamed;

import java.util.List;
import java.util.function.Predicate;

import javafx.util.Pair;

import geometry2.MutablePoint3d;

import javax.swing.SwingWorker;

public class SearchJobAlt extends SwingWorker<Integer, Void> {
	private final Credentials credentials;
	private final List<Pair<MutablePoint3d, Config>> inputs;
	private final List<? extends ObjectResult> results;
	private final boolean dryRun;
	private final boolean noDuplicates;
	private final Predicate<ObjectResult> filter;

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public SearchJobAlt(Credentials credentials, List inputs, List<? extends ObjectResult> results, boolean dryRun, SearchMode mode,
			boolean acceptObjects, boolean includeStations, boolean noDuplicates, boolean showResults, Predicate<ObjectResult> filter) {
		this.credentials = credentials;
		this.inputs = inputs;
		this.results = results;
		this.dryRun = dryRun;
		this.noDuplicates = noDuplicates;
		this.filter = filter;
	}

	@Override
	protected Integer doInBackground() {
		Instance scene = credentials.getEventBus().getInstance();
		results.removeIf(filter.negate());
		int inserted = 0;
		for (Pair<MutablePoint3d, Config> input : inputs) {
			MutablePoint3d p = input.getKey();
			boolean[] held = new boolean[1];
			if (noDuplicates)
				scene.forEachEvent(e -> held[0] |= e.getBounds().isValid() && e.getBounds().contains(p.x, p.y, p.z));
			if (held[0])
				continue;
			if (!dryRun) {
				TrackItemImpl item = new TrackItemImpl();
				Marker marker = new Marker();
				marker.setPosition(p.x, p.y, p.z);
				item.addItem(marker);
				scene.addEvent(item);
			}
			inserted++;
		}
		return inserted;
	}

	@Override
	protected void done() {
		try {
			Log.logger.info("insert: " + get() + " of " + inputs.size() + (dryRun ? " would be inserted" : " inserted"));
		} catch (Exception e) {
			Log.logger.error(Log.stackTrace(e));
		}
	}
}
