package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Starts the calculations of boards; the views registered here are refreshed when one ends. */
public final class CalculationManager {

	private static final List<Controller> views = new CopyOnWriteArrayList<>();

	private CalculationManager() {
	}

	public static void registerView(Controller view) {
		views.add(view);
	}

	/**
	 * A calculation of the boards with their parameter tables (one each), not yet started; null when there is no board.
	 * The configuration is the window's; the label names the calculation in the log.
	 */
	public static CalculationTask startCalculation(List<Board> boards, List<PropertyMap> params, String label,
			PropertyMap config, LogOutput log) {
		return boards.isEmpty() ? null : new CalculationTask(boards, params, label, log, views);
	}
}
