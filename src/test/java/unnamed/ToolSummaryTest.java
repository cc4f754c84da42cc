package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JToolBar;

import org.junit.jupiter.api.Test;

import geometry2.MutablePoint3d;
import geometry2.Point33;

/** The summary stage: a sphere and then a link are picked; the check samples the link inside the sphere. */
class ToolSummaryTest {

	@Test
	void checksTheLinkAgainstTheSphere() {
		JToolBar toolbar = new JToolBar();
		ToolSummary summary = new ToolSummary(toolbar, 1);
		assertEquals(1, toolbar.getComponentCount());
		Solver sphere = new Solver(null, null);
		sphere.configure(new MutablePoint3d(0, 0, 0), null, false);
		sphere.setScale(0.5, false);
		List<Object> results = new ArrayList<>();
		summary.start(sphere, result -> {
			results.add(result);
			return null;
		});
		Point33 a = new Point33(-1, 0, 0);
		assertFalse(summary.validate(new Link("l", null, List.of(a, new Point33(a)), false)), "a link without length");
		Link link = new Link("l", null, List.of(a, new Point33(1, 0, 0)), false);
		if (summary.validate(link)) summary.insert(link);

		Output check = (Output) results.get(0);
		// 0.5 m radius: samples every 2 pi 0.5 / 32 m, 21 along the 2 m link; those with |x| <= 0.5 are inside
		assertEquals(10, check.getHits().size());
		check.getHits().forEach(p -> assertEquals(0, p.y, 0));
	}
}
