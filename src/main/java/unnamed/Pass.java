package unnamed;

import geometry2.Matrix;
import java.util.function.Predicate;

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

	public CurveSettings getSettings(CurveSettings task) {
		return task;
	}

	public Predicate<Candidate> getCandidateFilter(Hit hit) {
		return null;
	}

	public ResultCode project(Predicate<Hit> filter) {
		try {
			filter.test(hits);
			return ResultCode.SUCCESS;
		} catch (RenderException e) {
			return e.getCode();
		}
	}
}
