package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CalculationManager {

	private static final List<Controller> views = new CopyOnWriteArrayList<>();

	private CalculationManager() {
	}

	public static void registerView(Controller view) {
		views.add(view);
	}

	public static CalculationTask startCalculation(List<Board> boards, List<PropertyMap> params, String label,
			PropertyMap config, LogOutput log) {
		return boards.isEmpty() ? null : new CalculationTask(boards, params, label, log, views);
	}
}
