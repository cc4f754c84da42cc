package unnamed;

import java.util.List;

public class KernelTask {
	private final CurveSettings settings;
	private final List<Pass> passes;
	private final int level;

	public KernelTask(CurveSettings settings, List<Pass> passes, int level) {
		this.settings = settings;
		this.passes = passes;
		this.level = level;
	}

	public CurveSettings getSettings() {
		return settings;
	}

	public List<Pass> getPasses() {
		return passes;
	}

	public int getLevel() {
		return level;
	}
}
