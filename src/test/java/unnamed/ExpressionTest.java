package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** Expression: a property path of the target, an evaluator target's own answer, "" for nothing. */
class ExpressionTest {

	public static class Part implements ExpressionTarget {
		private Part child;
		private String name;
		public Part getChild() { return child; }
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
	}

	static class Echo implements ExpressionTarget, Evaluator {
		@Override public Object invokeWithArgs(String action, String... args) { return args; }
	}

	@Test
	void evaluatesPathsAndEvaluators() {
		Part root = new Part();
		root.child = new Part();
		new Expressions("child.name", root).setValue(root, "axle");
		Expression e = new Expression(null, root);
		assertEquals("axle", e.evaluate("child.name"));
		assertEquals("", e.evaluateToString("child.child.name"));
		assertArrayEquals(new String[] { "a", "b" }, (String[]) new Expression(null, new Echo()).evaluate("ab"));
	}
}
