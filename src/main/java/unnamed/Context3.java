package unnamed;

import java.util.function.Predicate;

public interface Context3 {

	static String[] flags() {
		return new String[0];
	}

	static String[] loadStrings() {
		return flags();
	}

	default void visit(java.util.function.Consumer<Context3> visitor) {
		visit(element -> {
			visitor.accept(element);
			return true;
		});
	}

	void visit(Predicate<Context3> visitor);
}
