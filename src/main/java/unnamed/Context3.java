package unnamed;

import java.util.function.Predicate;

/** An element of a tree that can be visited. */
public interface Context3 {

	/** Visits this element and, where the visitor returns true, the elements below it, depth first. */
	void visit(Predicate<Context3> visitor);
}
