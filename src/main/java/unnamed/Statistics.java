package unnamed;

import java.util.List;

/**
 * The estimate of a render's work: the candidates that a projection sees, sampled over the first
 * passes and taken up to all of them, capped by a limit.
 */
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

	/** Counts the candidates of the sampled passes that the projection sees, taken up to all passes. */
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

	/** The candidates seen (taken up to all passes). */
	public long getVisible() {
		return visible;
	}

	public int getSampled() {
		return sampled;
	}

	/** Caps the estimate at the limit. */
	public void limit(long limit) {
		estimate = Math.min(visible, limit);
	}

	/** The candidates expected to be sent. */
	public long getEstimate() {
		return estimate;
	}
}
