package unnamed;

import java.util.function.Predicate;

/** An element of a tree that can be visited. */
public interface Context3 {

	/** The process's flag table (an obfuscation flag): always set, and empty. */
	static String[] flags() {
		return new String[0];
	}

	/** The process's string flags (an obfuscation flag): the flag table, always set. */
	static String[] loadStrings() {
		return flags();
	}

	/** Visits this element and every element below it. */
	default void visit(java.util.function.Consumer<Context3> visitor) {
		visit(element -> {
			visitor.accept(element);
			return true;
		});
	}

	/** Visits this element and, where the visitor returns true, the elements below it, depth first. */
	void visit(Predicate<Context3> visitor);
}
