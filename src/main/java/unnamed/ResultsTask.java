package unnamed;

import java.util.Map;
import java.util.TreeMap;

class ResultsTask implements Runnable {

	private final MainFrame3 owner;
	private final Map<Object, Object> stats;
	private final String newline;

	ResultsTask(MainFrame3 owner, Map<Object, Object> stats, String newline) {
		this.owner = owner;
		this.stats = stats;
		this.newline = newline;
	}

	public void run() {
		Map<Integer, Long> perLevel = new TreeMap<>();
		owner.report.getSorted().visitAll(n -> {
			Node2 node = (Node2) n;
			perLevel.merge(node.getDepth(), node.size(), Long::sum);
			return true;
		});
		stats.putAll(perLevel);
		perLevel.forEach((level, count) -> owner.outputArea.append(level + ": " + count + newline));
	}
}
