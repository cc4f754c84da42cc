package unnamed;

import java.util.List;

public class Statistics {
	private final int sampleLimit;
	private final List<Pass> passes;
	private long visible;
	private int sampled;
	private long estimate;

	public Statistics(int sampleLimit, List<Pass> passes) {
		this.sampleLimit = sampleLimit;
		this.passes = passes;
	}

	public void sample(CurveSettings settings) {
		long seen = 0;
		sampled = Math.min(sampleLimit, passes.size());
		for (Pass pass : passes.subList(0, sampled)) {
			HitList hits = (HitList) pass.getHits();
			if (settings.test(hits))
				seen += hits.size();
		}
		visible = sampled == 0 ? 0 : seen * passes.size() / sampled;
		estimate = visible;
	}

	public long getVisible() {
		return visible;
	}

	public int getSampled() {
		return sampled;
	}

	public void limit(long limit) {
		estimate = Math.min(visible, limit);
	}

	public long getEstimate() {
		return estimate;
	}
}
