package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.geom.Point2D;

import org.junit.jupiter.api.Test;

/** FilterNode: an AND child must match as well; an OR child is tried when the condition fails. */
class FilterNodeTest {

	private static FilterNode node(String property, Operator operator, Object value, Matcher matcher) {
		return new FilterNode(new FilterCriterion(property, operator, value, matcher));
	}

	@Test
	void andNeedsBothConditions() {
		FilterNode left = node("x", Operator.O_LESS_OR_EQUAL, 0.5d, Matcher.V_DECIMAL);
		left.combine(node("y", Operator.O_HIGHER_OR_EQUAL, 0.5d, Matcher.V_DECIMAL), Connective.L_AND);
		assertTrue(left.matches(new Point2D.Double(0.4d, 0.8d)));
		assertFalse(left.matches(new Point2D.Double(0.4d, 0.2d)));
		assertFalse(left.matches(new Point2D.Double(0.6d, 0.8d)));
	}

	@Test
	void orTriesTheNextNodeWhenTheConditionFails() {
		FilterNode first = node(null, Operator.O_CONTAINS_CASE_SENSITIVE, "Tree", Matcher.V_STRING);
		first.combine(node(null, Operator.O_STARTS_WITH, "ab", Matcher.V_STRING), Connective.L_OR);
		assertTrue(first.matches("a Tree"));
		assertFalse(first.matches("a tree"));
		assertTrue(first.matches("abc"));
	}
}
