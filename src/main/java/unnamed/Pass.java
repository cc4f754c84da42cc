package unnamed;

import geometry2.Matrix;
import java.util.function.Predicate;

/**
 * One render pass: the hits of a report's points, in the frame of a configuration and placed by a
 * transform. The renderer projects the hits through a filter that sends their candidates on.
 */
public class Pass {
	private final Config config;
	private final Matrix transform;
	private final Report report;
	private final HitList hits;

	public Pass(Config config, Matrix transform, Report report, HitList hits) {
		this.config = config;
		this.transform = transform;
		this.report = report;
		this.hits = hits;
	}

	public Config getConfig() {
		return config;
	}

	public Matrix getTransform() {
		return transform;
	}

	public Report getReport() {
		return report;
	}

	public Hit getHits() {
		return hits;
	}

	/** The projection of this pass within the task's: the task's own. */
	public CurveSettings getSettings(CurveSettings task) {
		return task;
	}

	/** Which candidates of the hit go on: null, all of them. */
	public Predicate<Candidate> getCandidateFilter(Hit hit) {
		return null;
	}

	/** Passes the hits to the filter; a failed step ends with its code. */
	public ResultCode project(Predicate<Hit> filter) {
		try {
			filter.test(hits);
			return ResultCode.SUCCESS;
		} catch (RenderException e) {
			return e.getCode();
		}
	}
}
