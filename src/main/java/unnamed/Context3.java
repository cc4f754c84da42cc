package unnamed;

import java.util.function.Predicate;

/** An element of a tree that can be visited. */
public interface Context3 {

	/** The process's flag table (an obfuscation flag): always set, and empty. */
	static String[] flags() {
		return new String[0];
	}

	/** Visits this element and, where the visitor returns true, the elements below it, depth first. */
	void visit(Predicate<Context3> visitor);
}
