package unnamed;

public interface Evaluator {

	Object invokeWithArgs(String action, String... args);

	default Object evaluate(String action, String[] args) {
		return invokeWithArgs(action, args);
	}
}
